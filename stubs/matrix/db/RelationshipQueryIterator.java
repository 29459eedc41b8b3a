/*
 * Stand-in of the server's client API (see README): the rows of a relationship query.
 */
package matrix.db;

import java.util.List;

public class RelationshipQueryIterator extends SelectIterator<RelationshipWithSelect>
{
    RelationshipQueryIterator(final List<RelationshipWithSelect> iRows)
    {
        super(iRows);
    }
}

/*
 * Stand-in of the server's client API (see README): the rows of a business object query.
 */
package matrix.db;

import java.util.List;

public class QueryIterator extends SelectIterator<BusinessObjectWithSelect>
{
    QueryIterator(final List<BusinessObjectWithSelect> iRows)
    {
        super(iRows);
    }
}

/*
 * Stand-in of the server's client API (see README): the selected values of a relationship.
 */
package matrix.db;

import matrix.util.StringList;

public class RelationshipWithSelect extends SelectData
{
    RelationshipWithSelect(final StringList iSelects, final Path.Element iObject)
    {
        super(iSelects, lSelect -> StubServer.select(iObject, lSelect));
    }
}

/*
 * Stand-in of the server's client API (see README): the selected values of a business object.
 */
package matrix.db;

import matrix.util.StringList;

public class BusinessObjectWithSelect extends SelectData
{
    BusinessObjectWithSelect(final StringList iSelects, final Path.Element iObject)
    {
        super(iSelects, lSelect -> StubServer.select(iObject, lSelect));
    }
}

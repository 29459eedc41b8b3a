/*
 * Stand-in of the server's client API (see README): the selected values of a path, named by the
 * path id.
 */
package matrix.db;

import matrix.util.StringList;

public class PathWithSelect extends SelectData
{
    private final String _name;

    PathWithSelect(final StringList iSelects, final Path iPath)
    {
        super(iSelects, iPath::select);
        _name = iPath._id;
    }

    public String getName()
    {
        return _name;
    }
}

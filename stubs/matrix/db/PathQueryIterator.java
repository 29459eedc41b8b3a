/*
 * Stand-in of the server's client API (see README): the paths found by a PathQuery.
 */
package matrix.db;

import java.util.Iterator;
import java.util.List;

public class PathQueryIterator extends SelectIterator<PathWithSelect>
{
    private final Iterator<PathWithSelect> _cursor;

    PathQueryIterator(final List<PathWithSelect> iRows)
    {
        super(iRows);
        _cursor = iterator();
    }

    public boolean hasNext()
    {
        return _cursor.hasNext();
    }

    public PathWithSelect next()
    {
        return _cursor.next();
    }
}

/*
 * Stand-in of the server's client API (see README): the rows of a query, read at once; nothing to
 * release.
 */
package matrix.db;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

class SelectIterator<T> implements AutoCloseable, Iterable<T>
{
    private final List<T> _rows;

    SelectIterator(final List<T> iRows)
    {
        _rows = iRows;
    }

    @Override
    public Iterator<T> iterator()
    {
        return _rows.iterator();
    }

    public Stream<T> stream()
    {
        return _rows.stream();
    }

    /**
     * Holds nothing open, so a second call is harmless.
     */
    @Override
    public void close()
    {
    }
}

/*
 * Stand-in of the server's client API (see README): a list of strings, used for ids, selects and
 * selected values.
 */
package matrix.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringList extends ArrayList<String>
{
    public StringList()
    {
        super();
    }

    public StringList(final int iCapacity)
    {
        super(iCapacity);
    }

    public StringList(final String iValue)
    {
        super();
        add(iValue);
    }

    public StringList(final String[] iValues)
    {
        super(Arrays.asList(iValues));
    }

    public static StringList create(final String... iValues)
    {
        return new StringList(iValues);
    }

    public List<String> toList()
    {
        return new ArrayList<String>(this);
    }
}

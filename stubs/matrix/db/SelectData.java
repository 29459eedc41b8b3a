/*
 * Stand-in of the server's client API (see README): the values selected on one object,
 * relationship or path, by select.
 */
package matrix.db;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import matrix.util.StringList;

class SelectData
{
    private final Map<String, StringList> _data = new HashMap<String, StringList>();

    SelectData(final StringList iSelects, final Function<String, StringList> iSelector)
    {
        for (String lSelect : iSelects)
        {
            StringList lValues = iSelector.apply(lSelect);
            if (lValues != null)
            {
                _data.put(lSelect, lValues);
            }
        }
    }

    /**
     * The first value of the select, null when it gave nothing.
     */
    public String getSelectData(final String iSelect)
    {
        StringList lValues = _data.get(iSelect);
        return lValues == null ? null : lValues.get(0);
    }

    /**
     * All values of the select, null when it gave nothing.
     */
    public StringList getSelectDataList(final String iSelect)
    {
        return _data.get(iSelect);
    }
}

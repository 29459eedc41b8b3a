/*
 * Stand-in of the server's client API (see README): a query of business objects by id; an id of
 * another kind, or of nothing, gives no row.
 */
package matrix.db;

import java.util.stream.Collectors;

import matrix.util.StringList;

public class QueryParams
{
    private StringList _ids = new StringList();

    private StringList _selects = new StringList();

    public static QueryParams getParams()
    {
        return new QueryParams();
    }

    public QueryParams setIds(final StringList iIds)
    {
        _ids = iIds;
        return this;
    }

    public QueryParams setSelectStatements(final StringList iSelects)
    {
        _selects = iSelects;
        return this;
    }

    public QueryIterator exec(final Context iContext)
    {
        return new QueryIterator(StubServer.findObjects(_ids, StubServer.BUSINESS_OBJECT).map(lObject -> new BusinessObjectWithSelect(_selects, lObject)).collect(Collectors.toList()));
    }
}

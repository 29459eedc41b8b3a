/*
 * Stand-in of the server's client API (see README): a query of relationships by id; an id of
 * another kind, or of nothing, gives no row.
 */
package matrix.db;

import java.util.stream.Collectors;

import matrix.util.StringList;

public class RelationshipQueryParams
{
    private StringList _ids = new StringList();

    private StringList _selects = new StringList();

    public static RelationshipQueryParams getParams()
    {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setIds(final StringList iIds)
    {
        _ids = iIds;
        return this;
    }

    public RelationshipQueryParams setSelectStatements(final StringList iSelects)
    {
        _selects = iSelects;
        return this;
    }

    public RelationshipQueryIterator exec(final Context iContext)
    {
        return new RelationshipQueryIterator(StubServer.findObjects(_ids, StubServer.RELATIONSHIP).map(lObject -> new RelationshipWithSelect(_selects, lObject)).collect(Collectors.toList()));
    }
}

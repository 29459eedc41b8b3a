/*
 * Stand-in of the server's client API (see README): a business object or relationship of the
 * stand-in server, by id.
 */
package matrix.db;

import matrix.util.MatrixException;

class StoredObject
{
    private final String _id;

    private final int _kind;

    StoredObject(final String iId, final int iKind)
    {
        _id = iId;
        _kind = iKind;
    }

    public String getPhysicalId(final Context iContext) throws MatrixException
    {
        return StubServer.getObject(_id, _kind)._physicalId;
    }

    /**
     * Stores a path owned by this object and returns its id.
     */
    public String addPath(final Context iContext, final AddPathParams iParams) throws MatrixException
    {
        return StubServer.addPath(iContext, StubServer.getObject(_id, _kind), iParams);
    }
}

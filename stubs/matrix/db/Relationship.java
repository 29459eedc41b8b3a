/*
 * Stand-in of the server's client API (see README): a relationship of the stand-in server, by id.
 */
package matrix.db;

import matrix.util.MatrixException;

public class Relationship
{
    private final String _id;

    public Relationship(final String iId)
    {
        _id = iId;
    }

    public String getPhysicalId(final Context iContext) throws MatrixException
    {
        return StubServer.getObject(_id, StubServer.RELATIONSHIP)._physicalId;
    }

    /**
     * Stores a path owned by this relationship and returns its id.
     */
    public String addPath(final Context iContext, final AddPathParams iParams) throws MatrixException
    {
        return StubServer.addPath(iContext, StubServer.getObject(_id, StubServer.RELATIONSHIP), iParams);
    }
}

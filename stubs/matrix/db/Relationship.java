/*
 * Stand-in of the server's client API (see README): a relationship of the stand-in server, by id.
 */
package matrix.db;

public class Relationship extends StoredObject
{
    public Relationship(final String iId)
    {
        super(iId, StubServer.RELATIONSHIP);
    }
}

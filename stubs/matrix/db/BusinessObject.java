/*
 * Stand-in of the server's client API (see README): a business object of the stand-in server, by id.
 */
package matrix.db;

public class BusinessObject extends StoredObject
{
    public BusinessObject(final String iId)
    {
        super(iId, StubServer.BUSINESS_OBJECT);
    }
}

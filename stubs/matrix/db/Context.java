/*
 * Stand-in of the server's client API (see README): a session on the stand-in server, in one vault.
 */
package matrix.db;

public class Context
{
    private final String _vault;

    public Context(final String iVault)
    {
        _vault = iVault;
    }

    public String getVault()
    {
        return _vault;
    }
}

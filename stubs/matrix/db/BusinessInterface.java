/*
 * Stand-in of the server's client API (see README): an interface set on a path, in a vault.
 */
package matrix.db;

public class BusinessInterface
{
    final String _name;

    final String _vault;

    public BusinessInterface(final String iName, final String iVault)
    {
        _name = iName;
        _vault = iVault;
    }
}

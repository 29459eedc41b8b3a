/*
 * Stand-in of the server's client API (see README): the name of an attribute.
 */
package matrix.db;

public class AttributeType
{
    final String _name;

    public AttributeType(final String iName)
    {
        _name = iName;
    }
}

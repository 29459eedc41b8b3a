/*
 * Stand-in of the server's client API (see README): a named attribute value of a path.
 */
package matrix.db;

public class Attribute
{
    final AttributeType _type;

    final String _value;

    public Attribute(final AttributeType iType, final String iValue)
    {
        _type = iType;
        _value = iValue;
    }
}

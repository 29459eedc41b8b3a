/*
 * Stand-in of the outside platform classes (see README): the identification of an object, its
 * physical id, kind and type.
 */
package com.lanvebex.platform.model;

public class Oxid
{
    private final String _physicalid;

    private final BaseKind _kind;

    private final String _type;

    public Oxid(final String iPhysicalid, final BaseKind iKind, final String iType)
    {
        _physicalid = iPhysicalid;
        _kind = iKind;
        _type = iType;
    }

    public String getPhysicalid()
    {
        return _physicalid;
    }

    public BaseKind getKind()
    {
        return _kind;
    }

    public String getType()
    {
        return _type;
    }
}

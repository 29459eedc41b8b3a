/*
 * Stand-in of the server's client API (see README): what addPath creates.
 */
package matrix.db;

public class AddPathParams
{
    String _serviceName;

    String _owningObjectId;

    String _pathType;

    Path.Element[] _pathElements;

    AttributeList _attributeList = new AttributeList();

    BusinessInterfaceList _interfaceList = new BusinessInterfaceList();

    public void setServiceName(final String iServiceName)
    {
        _serviceName = iServiceName;
    }

    public void setOwningObjectId(final String iOwningObjectId)
    {
        _owningObjectId = iOwningObjectId;
    }

    public void setPathType(final String iPathType)
    {
        _pathType = iPathType;
    }

    public void setPathElements(final Path.Element[] iPathElements)
    {
        _pathElements = iPathElements;
    }

    public void setAttributeList(final AttributeList iAttributeList)
    {
        _attributeList = iAttributeList;
    }

    public void setInterfaceList(final BusinessInterfaceList iInterfaceList)
    {
        _interfaceList = iInterfaceList;
    }
}

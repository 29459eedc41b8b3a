/*
 * Supplies the selectable strings and fixed values that navigation queries share, plus one helper
 * that turns an attribute name into a query selectable. Subclasses such as NavigationTemplates
 * read these protected constants directly when they build select lists and where clauses. The only
 * state is a flag read once from the environment when the class loads, and it decides whether
 * selectables built here get the generic suffix.
 */
package com.lanvebex.sr.services;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/*
 * Model Delivery.
 * Common navigation services. 
 */
public class MdNavigationBaseServices
{
    /**
     * Protected so that subclasses can log through it; a subclass that declares its own _logger
     * hides this one.
     */
    protected static XLogger                _logger                                             = XLoggerFactory.getXLogger(MdNavigationBaseServices.class);

    /** Remove append of generic refmeta to selectables */
    public static final boolean                 I3DX_REMOVE_APPEND_GENERIC_TO_SELECTABLES           = (System.getenv("I3DX_REMOVE_APPEND_GENERIC_TO_SELECTABLES") != null);

    protected static final String _SEL_OWNER_PHYSICALID = "owner.physicalid";

    protected static final String _SEL_OWNER_TYPE_ADMINTYPE = "owner.type.admintype";

    protected static final String _SEL_OWNER_TYPE = "owner.type";

    protected static final String _SEL_OWNER_LOGICALLID = "owner.logicalid";

    protected static final String _SEL_OWNER_MAJORID = "owner.majorid";

    protected static final String _SEL_TO = "to";

    protected static final String _SEL_FROM = "from";
    
    /**
     * Constants with a leading dot are suffixes appended after another selectable, as _SEL_GENERIC
     * is in buildSimpleAttributeSelectable.
     */
    protected static final String _SEL_KIND = ".kind";

    protected static final String _SEL_TYPE = ".type";

    protected static final String _SEL_GENERIC = ".generic";

    protected static final String _SEL_PHYSICALID = ".physicalid";

    protected static final String _SEL_PATH_ELEMENT = "path.element";
    
    protected static final String _SEL_PATH_ATTRIBUTE_ROLE_SEMANTICS = "path.attribute[RoleSemantics]";

    protected static final String _SEL_PATH_TYPE = "path.type";
    
    protected static final String _SEL_PATHS_PATH_ATTRIBUTE_ROLE_SEMANTICS = "paths.path.attribute[RoleSemantics]";

    protected static final String _SEL_PATHS_PATH_ELEMENT_KIND = "paths.path.element.kind";

    protected static final String _SEL_PATHS_PATH_ELEMENT_PHYSICALID = "paths.path.element.physicalid";

    protected static final String _SEL_PATHS_PATH_ELEMENT_TYPE = "paths.path.element.type";

    protected static final String _SEL_PATHS_PATH_VALUE = "paths.path.value";

    protected static final String _SEL_ELEMENT_PHYSICALID = "element.physicalid";

    protected static final String _SEL_ELEMENT_LOGICALID = "element.logicalid";
    
    /**
     * Selects the element's proxystamp value, whatever the constant's name suggests.
     */
    protected static final String _SEL_ELEMENT_UPDATESTAMP = "element.proxystamp";

    protected static final String _SEL_PATHS_PATH_TYPE = "paths.path.type";

    protected static final String _SEL_PATHS_PATH_ID  = "paths.path.id";

    /**
     * View by object (0 ==> all at once)
     */
    protected static final short _NB_OBJECTS_IN_CHUNK = 0;

    /**
     * Size of a page in PathQuery
     */
    protected static final short _PAGE_SIZE = 200;

    protected static final String _SR = "SemanticRelation";

    protected static final String _ID   = "id";

    protected static final String _PID = "physicalid";
    
    protected static final String _LID = "logicalid";

    protected static final String _MID = "majorid";

    protected static final String _USTAMP   = "proxystamp";

    protected static final String _TYPE   = "type";

    /**
     * Holds the same string as _TYPE; _REL_ADMINTYPE is its counterpart for connections.
     */
    protected static final String _BUS_ADMINTYPE = "type";

    protected static final String _REL_ADMINTYPE = "relationship";

    protected static final String _BUS_KIND = "businessobject";

    protected static final String _REL_KIND = "connection";

    protected static final String _ATTR_NAME = "name";

    protected static final String _ATTR_DESC = "description";
    
    protected static final String _ATTR_UPDATESTAMP = "updatestamp";

    protected static final String _VAL = "value";

    protected static final String _ATTRIBUTE_ROLE_SEMANTICS = "attribute[RoleSemantics]";
    
    /**
     * Builds the given attribute name selectable.
     * 
     * @param attributeName
     * @return String
     * @throws MatrixException
     */
    public static String buildSimpleAttributeSelectable(final String attributeName) throws MatrixException
    {
        // Chooses one of three forms by testing the name in order: the kind key, then a basic
        // attribute known to the dictionary, then anything else. A null name fails at the first
        // equals call.
        MdDictionaryServices dictSvc = MdDictionaryServices.getDictionaryServices();
        StringBuilder build = new StringBuilder();

        if(attributeName.equals(NavigationTemplatesConstants.ATTR_KIND))
        {
            // The kind key maps to the type's admin type and never gets the generic suffix,
            // whatever the flag says.
            build.append("type.admintype");
        }
        else if(dictSvc.isBasicAttribute(attributeName))
        {
            build.append(attributeName);
            // For example, a basic timestamp attribute T yields "T.generic" when the environment
            // variable is absent and plain "T" when it is present; other basic attributes always
            // come back unchanged.
            if (!I3DX_REMOVE_APPEND_GENERIC_TO_SELECTABLES)
            {
                if(dictSvc.isBasicTimeStampAttribute(attributeName))
                {
                    build.append(_SEL_GENERIC);
                }
            }
        }
        else
        {
            // Any name the dictionary does not report as basic is wrapped as a custom attribute:
            // "Foo" gives "attribute[Foo].generic", or "attribute[Foo]" when the environment flag
            // is set.
            build.append("attribute[");
            build.append(attributeName);
            build.append("]");
            if (!I3DX_REMOVE_APPEND_GENERIC_TO_SELECTABLES)
            {
                build.append(_SEL_GENERIC);
            }
        }
        return build.toString();
    }

}

/*
 * Names the attribute keys, comparators and boolean operators that navigation code uses to
 * describe selections and filters. Each comparator renders itself in two syntaxes, one for query
 * where clauses and one for URLs, and the two differ only for IN.
 */
package com.lanvebex.sr.services;

public class NavigationTemplatesConstants
{
    public static final String LEVEL = "level";
    
    public static final int ALL_OBJECTS = 0; 
    
    public static final String ATTR_M1ID    = "id";

    /**
     * buildSimpleAttributeSelectable matches this key and turns it into "type.admintype" instead
     * of an attribute selectable.
     */
    public static final String ATTR_KIND    = "kind";

    public static final String ATTR_TYPE    = "type";

    public static final String ATTR_PHYSICALID = "physicalid";

    public static final String ATTR_LOGICALID = "logicalid";

    public static final String ATTR_MAJORID = "majorid";

    public static final String ATTR_CESTAMP = "cestamp";

    public static final String ATTR_INTERFACE = "interface";

    public static final String ATTR_NAME   = "name";

    public static final String ATTR_REVISION   = "revision";

    public static final String ATTR_PROXYSTAMP = "proxystamp";

    public static final String ATTR_UPDATESTAMP = "updatestamp";

    /**
     * Dotted keys reach through a connection end, from or to, to a property of the object at that
     * end.
     */
    public static final String ATTR_TOPHYSICALID = "to.physicalid";

    public static final String ATTR_FROMPHYSICALID = "from.physicalid";

    public static final String ATTR_FROMTYPE   = "from.type";

    public static final String ATTR_TOTYPE   = "to.type";
    
    public enum Operator
    {
        AND,
        OR
    }
    
    public enum Comparator
    {
        LIKE(1),
        EQUAL(2),
        IN(3);
        
        /**
         * Each constant carries a code from 1 to 3 that both render methods switch on; the default
         * branch returning an empty string is reached only if a code outside that range is added.
         */
        private final int _comparator;
        Comparator(final int iComparator)
        {
            _comparator = iComparator;
        }
        
        /**
         * LIKE gives "~~", EQUAL gives "==" and IN gives "smatchlist", a matchlist form like the
         * one NavigationTemplates writes into its where clauses.
         */
        public String toMQL()
        {
            String oStringValue;
            switch (_comparator)
            {
            case 1:
                oStringValue = "~~";
                break;
            
            case 2:
                oStringValue = "==";
                break;
        
            case 3:
                oStringValue = "smatchlist";
                break;
                                
            default:
                oStringValue = "";
                break;
            }
            
            return oStringValue;
        }
        
        /**
         * Same as toMQL except for IN, which renders as "##" in a URL.
         */
        public String toUrl()
        {
            String oStringValue;
            switch (_comparator)
            {
            case 1:
                oStringValue = "~~";
                break;
            
            case 2:
                oStringValue = "==";
                break;
        
            case 3:
                oStringValue = "##";
                break;
                                
            default:
                oStringValue = "";
                break;
            }
            
            return oStringValue;
        }
    }
}

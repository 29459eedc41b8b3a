/*
 * Models one navigation path as an ordered list of elements, each holding a physical ID and, when
 * built from a navigation bus, its Oxid. A path can be built from ID strings, from buses, or empty
 * and then filled with add. An ID containing a parenthesis is first converted to a physical ID
 * through the DMU service. getPathElementsPID and getPathElementsOxid read the list back in order,
 * and the latter succeeds only when every element has an Oxid.
 */
package com.lanvebex.sr.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import matrix.util.MatrixException;

public class PathHolder
{   
    /**
     * Left null when the array constructor gets null or the bus-list constructor gets a null or
     * empty list. length tolerates that, but add, getPathElementsPID and getPathElementsOxid then
     * throw NullPointerException.
     */
    private List<Element> _pathElements; 
    
    /**
     * A path element is a business object with a physical ID and optional elements.
     */
    public static final class Element
    {
        /**
         * Both flags are fixed at construction; every public constructor sets _outOfScope to 0.
         */
        private final boolean _isRelevant;

        private final int _outOfScope;
        
        private final String _pid;

        private final Oxid _oxid;

        
        //Rebuild the element with the needed PID
        private Element(final String iPID, final boolean iIsRelevant, final int iOutOfScope, final Oxid iOxid) throws MatrixException
        {
            // A value containing "(" is treated as a PLM id and replaced by the physical ID that
            // DMUBaseService derives from it; any other value is stored as given. A null iPID
            // throws here.
            String pid = iPID;
            if(pid.contains("("))
            {                
                pid = DMUBaseService.getPhysicalIDfromPLMId(iPID);
            }

            _pid = pid; 
            _isRelevant = iIsRelevant;
            _outOfScope = iOutOfScope;
            _oxid = iOxid;
        }
        
        public Element(final String iPID, final boolean iIsRelevant) throws MatrixException
        {              
            this(iPID, iIsRelevant, 0, null);
        }
        
        public Element(final String iPID, final boolean iIsRelevant, final BaseKind iKind) throws MatrixException
        {                
            this(iPID, iIsRelevant, 0, null);
        }

        public Element(final String iPID) throws MatrixException
        { 
            this(iPID, false, 0, null);
        }   
        
        /**
         * Takes the Oxid's physical ID, which also goes through the parenthesis check, and keeps
         * the Oxid for getPathElementsOxid. A null iOxid throws.
         */
        public Element(final Oxid iOxid) throws MatrixException
        { 
            this(iOxid.getPhysicalid(), false, 0, iOxid);
        }
        
        public String getPID()
        {
            return _pid;
        }

        public boolean getIsRelevant()
        {
            return _isRelevant;
        }

        public int getOutOfScope()
        {
            return _outOfScope;
        }

        public Oxid getOxid()
        {
            return _oxid;
        }
    }
    
    public PathHolder()
    {
        _pathElements = new ArrayList<Element>();
    }
    
    public PathHolder(final String[] iPathElements) throws MatrixException
    {
        if (iPathElements != null)
        {
            int size = iPathElements.length;
            _pathElements = new ArrayList<Element>(size);
            for (int i = 0; i < size; i++)
            {
                String pathelement = iPathElements[i];
                if(pathelement.contains("\\("))
                { 
                    pathelement =  DMUBaseService.getPhysicalIDfromPLMId(iPathElements[i]);
                }
                // Element applies its own "(" check and conversion to whatever string the step
                // above leaves.
                Element element = new Element(pathelement);
                _pathElements.add(element);
            }
        }
    }

    /**
     * Unlike the no-argument constructor, an empty or null bus list leaves _pathElements null
     * rather than empty.
     */
    public PathHolder(final List<INavBus> iBuses) throws MatrixException
    {
        if (iBuses != null && !iBuses.isEmpty())
        {
            _pathElements = new ArrayList<Element>(iBuses.size());
            Iterator<INavBus> it = iBuses.iterator();
            while(it.hasNext())
            {
                INavBus bus = it.next();
                // Every bus must also implement IOxIdentifiable, or this cast throws
                // ClassCastException.
                Oxid oxid = ((IOxIdentifiable) bus).getOxid();
                Element element = new Element(oxid);
                _pathElements.add(element);
            }
        }
    }
    
    public List<Element> getPathElements()
    {
        return _pathElements;
    }

    /**
     * Returns 0 when the list was never created, for example after a null array.
     */
    public int length()
    {
        if (_pathElements != null)
        {
            return _pathElements.size();
        }
        return 0;
    }
    
    public void add(final Element pathElement)
    {
        _pathElements.add(pathElement);
    }
    
    public List<String> getPathElementsPID()
    {
        List<String> pathElementsPID = new ArrayList<String>(_pathElements.size());
        Iterator<Element> it = _pathElements.iterator(); 
        while (it.hasNext()) 
        {  
            Element element = it.next();
            pathElementsPID.add(element.getPID());
        }
        return pathElementsPID;
    }
    
    public List<Oxid> getPathElementsOxid()
    {
        List<Oxid> pathElementsOxid = new ArrayList<Oxid>(_pathElements.size());
        Iterator<Element> it = _pathElements.iterator();
        while (it.hasNext())
        {
            Element element = it.next();
            // A single element without an Oxid makes the whole result null. Paths built from
            // strings therefore return null here, while bus-built paths return one Oxid per
            // element, in order.
            if(element.getOxid() == null )
            {
                return null;
            }
            pathElementsOxid.add(element.getOxid());
        }
        return pathElementsOxid;
    }
}

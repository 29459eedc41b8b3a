/*
 * Holds one semantic relation: its paths, semantics and role, plus a relation id, an application
 * index, private data, an ordered flag and optional sync quads. Both public constructors fix idrel
 * to 1 and appIndex to 0 and leave the quads and private data null; only the ordered flag can be
 * chosen. Lists are stored and returned as given, not copied, so changes the caller makes show
 * through the getters.
 */
package com.lanvebex.sr.services;

import java.util.List;

public class SRHolder
{
    protected final List<PathHolder>    _paths;
    
    protected int                       _idrel;

    protected final String              _semantics;

    protected final String              _role;
   
    protected int                       _appIndex;

    protected String                    _privateData;
    
    protected boolean                   _isOrdered;
    
    protected List<SRQuad>              _srQuads;
    
    /**
     * Every field is assigned from the arguments here, and this class has no setter, so the
     * defaults chosen by the public constructors stay fixed.
     */
    private SRHolder(final List<PathHolder> iPaths, final String iSemantics, final String iRole, final int iAppIndex, final List<SRQuad> iSRQuad, final String privateData, final int iIdRel, final boolean iIsOrdered)
    {
        _paths = iPaths;
        _idrel = iIdRel;
        _appIndex = iAppIndex;
        _semantics = iSemantics;
        _role = iRole;
        _privateData = privateData;
        _isOrdered = iIsOrdered;
        _srQuads = iSRQuad;
    }

    public SRHolder(final List<PathHolder> iPaths, final String iSemantics, final String iRole)
    {
        // Defaults to ordered paths.
        this(iPaths, iSemantics, iRole, 0, null, null, 1, true);
    }

    public SRHolder(final List<PathHolder> iPaths, final String iSemantics, final String iRole, final boolean iIsOrdered)
    {
        this(iPaths, iSemantics, iRole, 0, null, null, 1, iIsOrdered);
    }
    
    /**
     * An inner, non-static class, so a quad can be created only through an existing SRHolder
     * instance, as in holder.new SRQuad(...).
     */
    public class SRQuad
    {
        protected final String              _syncDomain;
        
        protected final List<String>        _syncSpecs;
        
        protected String                    _syncStatus;

        protected final String              _syncValue;
        
        public SRQuad(final String iSyncDomain, final List<String> iSyncSpecs, final String iSyncValue)
        {
            _syncDomain = iSyncDomain;
            _syncSpecs = iSyncSpecs;
            // A quad starts as "NotValuated" unless the four-argument constructor supplies a
            // status.
            _syncStatus = "NotValuated";
            _syncValue = iSyncValue;         
        }

        public SRQuad(final String iSyncDomain, final List<String> iSyncSpecs, final String iSyncValue, final String iSyncStatus)
        {
            _syncDomain = iSyncDomain;
            _syncSpecs = iSyncSpecs;
            _syncStatus = iSyncStatus;
            _syncValue = iSyncValue;         
        }
        
        public String getSyncDomain()
        {
            return _syncDomain;
        }
        
        public List<String> getSyncSpecs()
        {
            return _syncSpecs;
        }
        
        public String getSyncValue()
        {
            return _syncValue;
        }

        public String getSyncStatus()
        {
            return _syncStatus;
        }
        
        /**
         * The status is the only field of a quad that can change after construction.
         */
        public void setSyncStatus(final String iSyncStatus)
        {
            _syncStatus = iSyncStatus;
        }
    
    }

    public List<PathHolder> getPaths()
    {
        return _paths;
    }
    
    public int getIdrel()
    {
        return _idrel;
    }

    public String getSemantics()
    {
        return _semantics;
    }

    public String getRole()
    {
        return _role;
    }
    
    public int getAppIndex()
    {
        return _appIndex;
    }

    public List<SRQuad> getSRQuads()
    {
        return _srQuads;
    }
    
    public String getPrivateData()
    {
        return _privateData;
    }
    
    public boolean isOrdered()
    {
        return _isOrdered;
    }
    
}

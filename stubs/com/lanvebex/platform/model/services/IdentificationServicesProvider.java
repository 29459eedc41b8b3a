/*
 * Stand-in of the outside platform classes (see README): hands out the Oxid service, which
 * resolves physical ids and PLM ids against the stand-in server.
 */
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.util.MatrixException;
import matrix.util.StringList;

public final class IdentificationServicesProvider
{
    private static final IOxidService _oxidService = new IOxidService()
    {
        @Override
        public Oxid getOxidFromPid(final Context iContext, final String iPid) throws MatrixException
        {
            // A PLM id carries the physical id between its parentheses.
            String lPid = iPid.replaceAll("^[^(]*\\(([^)]*)\\).*$", "$1");
            StringList lIds = StringList.create(lPid);
            StringList lSelects = StringList.create("type");
            try (QueryIterator lBuses = QueryParams.getParams().setIds(lIds).setSelectStatements(lSelects).exec(iContext);
                 RelationshipQueryIterator lRels = RelationshipQueryParams.getParams().setIds(lIds).setSelectStatements(lSelects).exec(iContext))
            {
                for (BusinessObjectWithSelect lBus : lBuses)
                {
                    return new Oxid(lPid, BaseKind.businessobject, lBus.getSelectData("type"));
                }
                for (RelationshipWithSelect lRel : lRels)
                {
                    return new Oxid(lPid, BaseKind.connection, lRel.getSelectData("type"));
                }
            }
            throw new MatrixException("No object with id " + iPid);
        }

        @Override
        public List<Oxid> getOxidsFromPids(final Context iContext, final List<String> iPids) throws MatrixException
        {
            List<Oxid> lOxids = new ArrayList<Oxid>(iPids.size());
            for (String lPid : iPids)
            {
                lOxids.add(getOxidFromPid(iContext, lPid));
            }
            return lOxids;
        }
    };

    private IdentificationServicesProvider()
    {
    }

    public static IOxidService getOxidService()
    {
        return _oxidService;
    }
}

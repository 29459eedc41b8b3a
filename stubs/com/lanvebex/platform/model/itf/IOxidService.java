/*
 * Stand-in of the outside platform classes (see README): resolves ids into Oxids.
 */
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.Oxid;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IOxidService
{
    Oxid getOxidFromPid(Context iContext, String iPid) throws MatrixException;

    List<Oxid> getOxidsFromPids(Context iContext, List<String> iPids) throws MatrixException;
}

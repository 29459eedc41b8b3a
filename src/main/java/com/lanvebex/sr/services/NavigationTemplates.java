/*
 * Runs semantic-relation path queries that find relations whose LastPIDAndRole attribute matches
 * any of a set of physical IDs. The set is split into packets of at most 800 IDs, and each packet
 * becomes its own PathQuery. The iterators come back unread, one per packet, so the caller reads
 * the results from each one. The three-argument overload searches every vault.
 */
package com.lanvebex.sr.services;

import com.lanvebex.platform.model.CommonWebException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import matrix.db.PathQuery;
import matrix.db.PathQueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Pack, send and process the navigation request.<br>
 * 
 *
 */
public final class NavigationTemplates extends MdNavigationBaseServices
{
    /**
     * Hides the inherited _logger so that messages are logged under this class.
     */
    private static XLogger _logger = XLoggerFactory.getXLogger(NavigationTemplates.class);

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private NavigationTemplates()
    {

    }

    /**
     * Gets SR with LastPIDAndRole from a list of PID.
     * 
     * @param context
     * @param setPID
     * @param selectables
     * @param iVaultPattern
     * @return list of PathQueryIterator
     * @throws MatrixException
     * @throws CommonWebException
     */
    public static List<PathQueryIterator> getSRsFromLastPIDAndRole(final Context context, final Set<String> setPID, final List<String> selectables, final String iVaultPattern) throws MatrixException, CommonWebException
    {
        _logger.debug(">>[getSRsFromLastPIDAndRole]");

        if (iVaultPattern == null)
            throw new CommonWebException("iVaultPattern must not be null");

        List<PathQueryIterator> output = new ArrayList<PathQueryIterator>();

        // The caller's selectables come first. Element and owner physical IDs and the id are
        // always added, so every result row carries them, even when selectables is null.
        StringList slSelect = new StringList();
        if (selectables != null)
            slSelect.addAll(selectables);
        slSelect.add(_SEL_ELEMENT_PHYSICALID);
        slSelect.add(_SEL_OWNER_PHYSICALID);
        slSelect.add(_ID);

        // 2000 IDs give nbPacket 2 with a remainder of 400, so nbPacket becomes 3 and packetSize
        // 2000/3+1 = 667: packets of 667, 667 and 666. 1600 IDs give two full packets of 800. 500
        // IDs keep one packet capped at 800 that ends when the iterator runs out. A null setPID
        // throws here.
        int size = setPID.size();
        int packetSize = 800;
        int nbPacket = Math.max(size / packetSize, 1);

        if (size - packetSize * nbPacket > 0)
        {
            nbPacket += 1;
            packetSize = (size / nbPacket) + 1;
        }
        _logger.debug("[getSRsFromLastPIDAndRole] nbPacket : {}", nbPacket);
        _logger.debug("[getSRsFromLastPIDAndRole] packetSize : {}", packetSize);

        Iterator<String> itValues = setPID.iterator();

        // An empty set runs no query and returns an empty list, because hasNext is false on entry.
        for (int j = 0; itValues.hasNext() && j < nbPacket; j++)
        {
            StringBuffer sbWhere = new StringBuffer("attribute[LastPIDAndRole]");

            sbWhere.append(" matchlist '");
            for (int i = 0; i < packetSize; i++)
            {
                if (!itValues.hasNext())// Verify that another value exists
                {
                    break;// Leave if not
                }
               
                if (i != 0){
                    sbWhere.append(",");
                }
                sbWhere.append(itValues.next());
            }
            // Closes the ID list and passes a comma as the matchlist separator, matching the
            // commas placed between IDs.
            sbWhere.append("' ','");
            _logger.debug("[getSRsFromLastPIDAndRole] setWhereExpression : {}", sbWhere.toString());

            PathQuery pathQuery = new PathQuery();
            pathQuery.setPathType(_SR);
            pathQuery.setWhereExpression(sbWhere.toString());
            pathQuery.setVaultPattern(iVaultPattern);
            // Each packet's iterator is stored without being read, so results are fetched only
            // when the caller walks the list.
            PathQueryIterator itr = pathQuery.getIterator(context, slSelect, _NB_OBJECTS_IN_CHUNK, new StringList(), false);
            output.add(itr);
        }

        _logger.debug("<<[getSRsFromLastPIDAndRole]");
        return output;
    }

    /**
     * Gets SR with LastPIDAndRole from a list of PID.
     * 
     * @param context
     * @param setPID
     * @param selectables
     * @return list of PathQueryIterator
     * @throws MatrixException
     * @throws CommonWebException
     */
    public static List<PathQueryIterator> getSRsFromLastPIDAndRole(final Context context, final Set<String> setPID, final List<String> selectables) throws MatrixException, CommonWebException
    {
        // Passes "*" as the vault pattern, so the null check in the overload cannot fail on this
        // path.
        return getSRsFromLastPIDAndRole(context, setPID, selectables, "*");
    }
}

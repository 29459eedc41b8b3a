package com.lanvebex.sr.services;

import matrix.util.MatrixException;

/*
 * Model Delivery.
 * Identification services.
 */
public class DMUBaseService
{
    private DMUBaseService()
    {

    }

    /**
     * Gets the physical id of a PLM id: the text between its "(" and the next ")".
     * 
     * @param iPLMId
     * @return String
     * @throws MatrixException when there is no such text
     */
    public static String getPhysicalIDfromPLMId(final String iPLMId) throws MatrixException
    {
        int lStart = iPLMId.indexOf('(') + 1;
        int lEnd = iPLMId.indexOf(')', lStart);
        if (lStart == 0 || lEnd <= lStart)
        {
            throw new MatrixException("No physical id in PLM id " + iPLMId);
        }
        return iPLMId.substring(lStart, lEnd);
    }
}

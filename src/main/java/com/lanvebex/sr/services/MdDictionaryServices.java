package com.lanvebex.sr.services;

import com.lanvebex.vplmcoredictionaryinterfaces.CoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;

import java.util.Arrays;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/*
 * Model Delivery.
 * Dictionary services: basic attributes, enumerators and path types.
 */
public class MdDictionaryServices
{
    private static final XLogger _logger = XLoggerFactory.getXLogger(MdDictionaryServices.class);

    private static final MdDictionaryServices _dictionaryServices = new MdDictionaryServices();

    /**
     * The basic attributes that are timestamps.
     */
    private static final List<String> _BASIC_TIMESTAMP_ATTRIBUTES = Arrays.asList("originated", "modified");

    /**
     * The other basic attributes: the plain names selectable on any object.
     */
    private static final List<String> _BASIC_ATTRIBUTES = Arrays.asList(
        NavigationTemplatesConstants.ATTR_M1ID,
        NavigationTemplatesConstants.ATTR_TYPE,
        NavigationTemplatesConstants.ATTR_PHYSICALID,
        NavigationTemplatesConstants.ATTR_LOGICALID,
        NavigationTemplatesConstants.ATTR_MAJORID,
        NavigationTemplatesConstants.ATTR_CESTAMP,
        NavigationTemplatesConstants.ATTR_INTERFACE,
        NavigationTemplatesConstants.ATTR_NAME,
        NavigationTemplatesConstants.ATTR_REVISION,
        NavigationTemplatesConstants.ATTR_PROXYSTAMP,
        NavigationTemplatesConstants.ATTR_UPDATESTAMP,
        NavigationTemplatesConstants.ATTR_TOPHYSICALID,
        NavigationTemplatesConstants.ATTR_FROMPHYSICALID,
        NavigationTemplatesConstants.ATTR_FROMTYPE,
        NavigationTemplatesConstants.ATTR_TOTYPE,
        MdNavigationBaseServices._ATTR_DESC);

    private MdDictionaryServices()
    {

    }

    public static MdDictionaryServices getDictionaryServices()
    {
        return _dictionaryServices;
    }

    public boolean isBasicAttribute(final String iAttributeName)
    {
        return _BASIC_ATTRIBUTES.contains(iAttributeName) || isBasicTimeStampAttribute(iAttributeName);
    }

    public boolean isBasicTimeStampAttribute(final String iAttributeName)
    {
        return _BASIC_TIMESTAMP_ATTRIBUTES.contains(iAttributeName);
    }

    /**
     * Gets the enumerators of an enum of a dictionary, an empty list when it has none.
     * 
     * @param iContext
     * @param iDictionary
     * @param iEnum
     * @return list of enumerators
     * @throws MatrixException
     */
    public List<IVPLMCoreDictionaryEnumerator> getEnumeratorsFromDictionary(final Context iContext, final String iDictionary, final String iEnum) throws MatrixException
    {
        _logger.debug("[getEnumeratorsFromDictionary] {} {}", iDictionary, iEnum);
        return CoreDictionary.getEnumerators(iContext, iDictionary, iEnum);
    }

    /**
     * Gets the path types that the dictionary declares for an owner type in a modeler.
     * 
     * @param iContext
     * @param iModeler
     * @param iOwnerType
     * @return list of path types, null when none
     * @throws MatrixException
     */
    public List<String> getPathTypesFromDictionary(final Context iContext, final String iModeler, final String iOwnerType) throws MatrixException
    {
        _logger.debug("[getPathTypesFromDictionary] {} {}", iModeler, iOwnerType);
        return CoreDictionary.getPathTypes(iContext, iModeler, iOwnerType);
    }
}

package com.lanvebex.sr.services;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import matrix.db.AddPathParams;
import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.Path;
import matrix.db.PathWithSelect;
import matrix.db.PathWithSelectList;
import matrix.db.QueryIterator;
import matrix.db.QueryParams;
import matrix.db.Relationship;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipQueryParams;
import matrix.db.RelationshipWithSelect;
import matrix.db.RelationshipWithSelectList;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Semantic Relation services: creation, lookup and deletion of SemanticRelation paths attached to an owner.
 * path.getId, path.getName : return internal id = DQ392C00001C0000001C0546000065E9
 **/
public class SRService {

	private static final XLogger _logger = XLoggerFactory.getXLogger(SRService.class);

    public static final String SR_PATH_TYPE = "SemanticRelation";
    public static final String SR_IDREL_ATTR = "IDRel";
    public static final String SR_SEMANTICS_ATTR = "Semantics";
    public static final String SR_ROLE_ATTR = "Role";
    public static final String SR_PRIVATEDATA_ATTR = "PrivateData";
    public static final String SR_APPINDEX_ATTR = "AppIndex";
    public static final String SR_ROLE_SEMANTICS_ATTR = "RoleSemantics";
    public static final String SR_OUTOFSCOPES_ATTR = "OutOfScopes";
    public static final String SR_LASTPIDANDROLE_ATTR = "LastPIDAndRole";
    public static final String SR_SYNCDOMAIN_ATTR = "SyncDomain";
    public static final String SR_SYNCSPEC_ATTR = "SyncSpec";
    public static final String SR_SYNCVALUE_ATTR = "SyncValue";
    public static final String SR_SRONATTR_ATTR = "SRonAttribute";


    /** Select **/
    public static final String _SEL_SR_ROLE_SEMANTICS_ATTR = "attribute[RoleSemantics]";
    public static final String _SEL_SR_IDREL_ATTR = "attribute[IDRel]";
    public static final String _SEL_SR_LASTPIDANDROLE_ATTR = "attribute[LastPIDAndRole]";
    public static final String _SEL_SR_PRIVATEDATA_ATTR = "attribute[PrivateData]";
    public static final String _SEL_SR_SEMANTICS_ATTR = "attribute[Semantics]";
    public static final String _SEL_SR_ELEMENT_PID = "element.physicalid";
    public static final String _SEL_SR_OWNER_PID = "owner.physicalid";
    public static final String _SEL_SR_OWNER_TYPE = "owner.type";
    public static final String _SEL_SR_VALUE= "value";
    public static final String _SEL_SR_ID= "id";


    /** Internal maps **/

    private static Map<String, String> rolesByNames = new HashMap<>(); // key = enumerator name, value = enumerator value
    /**
     * Both enumerator maps are static, shared by every instance, and filled lazily by createSR and
     * getSR.
     */
    private static Map<String, String> semanticsByNames = new HashMap<>(); // key = enumerator name, value = enumerator value

 // semantic
    private static final String _SEL_PATHS = "paths[" + SR_PATH_TYPE + "]";
    protected static final String _SEL_PATH_ATTRIBUTE_ROLE_SEMANTICS = "path.attribute[" + SR_ROLE_SEMANTICS_ATTR + "]";
    protected static final String _SEL_PATH_TYPE = "path.type";

    /**
     * getSR reads the lists returned by these selects as parallel: entry j of each belongs to the
     * same path.
     */
    protected static final String _SEL_PATHS_PATH_ATTRIBUTE_ROLE_SEMANTICS = "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_ROLE_SEMANTICS_ATTR + "]";
    protected static final String _SEL_PATHS_PATH_ATTRIBUTE_LASTPIDANDROLE = "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_LASTPIDANDROLE_ATTR + "]";
    protected static final String _SEL_PATHS_PATH_ATTRIBUTE_IDREL = "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_IDREL_ATTR + "]";
    protected static final String _SEL_PATHS_PATH_ATTRIBUTE_PRIVATEDATA = "paths[" + SR_PATH_TYPE + "].path.attribute[" + SR_PRIVATEDATA_ATTR + "]";
    protected static final String _SEL_PATHS_PATH_ELEMENT_KIND = "paths[" + SR_PATH_TYPE + "].path.element.kind";
    protected static final String _SEL_PATHS_PATH_ELEMENT_PHYSICALID = "paths[" + SR_PATH_TYPE + "].path.element.physicalid";
    protected static final String _SEL_PATHS_PATH_ELEMENT_TYPE = "paths[" + SR_PATH_TYPE + "].path.element.type";
    protected static final String _SEL_PATHS_PATH_VALUE = "paths[" + SR_PATH_TYPE + "].path.value";
    protected static final String _SEL_PATHS_PATH_TYPE = "paths[" + SR_PATH_TYPE + "].path.type";
    protected static final String _SEL_PATHS_PATH_ID = "paths[" + SR_PATH_TYPE + "].path.id";


	// Modelers which can be linked with SRs, may have semantic connections
	private static final String _SUPPORTED_MODELERS = "VPMCfgEffectivity|RFLPLMFunctional";

	/**
	 * Separates the last element's PID from the Role value in LastPIDAndRole.
	 */
	private static final String ELEMENT_SEPARATOR = "|"; //$NON-NLS-1$

    //Element info
    public static final String ATTR_PHYSICALID = "physicalid";
    public static final String ATTR_LOGICALID = "logicalid";
    public static final String ATTR_MAJORID = "majorid";
    public static final String ATTR_UPDATESTAMP = "updatestamp";

    /** Cache of the last IDREL used for SRs attached to an OwnerID
     * In order to avoid some of the extra queries to access all IDREL of an Owner and compute the next IDREL to use in next SR creation */
    private static Map<String, Integer> idRelMaxMap = new HashMap<>();


    /**
     * Fill a map from an enum of a dictionary
     * @param iContext
     * @param iDictionnary : name of dictionary
     * @param iEnum : name of enum category
     * @param iOutputMap possible values with Key = enum name, value = enum value
     * @throws MatrixException
     */
    private static void InitMapFromDictionary(Context iContext, String iDictionnary, String iEnum,  Map<String, String> iOutputMap) throws MatrixException {
        MdDictionaryServices mdDicServ = MdDictionaryServices.getDictionaryServices();
        List<IVPLMCoreDictionaryEnumerator> enumReferenceList = mdDicServ.getEnumeratorsFromDictionary(iContext, iDictionnary, iEnum);
        for (IVPLMCoreDictionaryEnumerator enumReference : enumReferenceList) {
            // A duplicated enumerator name keeps the last value. Existing entries are never
            // removed.
            iOutputMap.put(enumReference.getName(iContext) , enumReference.getValue());
        }
    }

    // Fill internal tables with dictionary values (initialized only once)
    private void initRoles(Context iContext) throws MatrixException{
        final String RELATION_ENUMS_DICO = "RELATION_ENUMS";
        final String C_ROLE_ENUM = "C_RoleEnum";
        InitMapFromDictionary(iContext, RELATION_ENUMS_DICO, C_ROLE_ENUM, rolesByNames);
    }

    // Fill internal tables with dictionary values (initialized only once)
    private void initSemantics(Context iContext) throws MatrixException{

        final String RELATION_ENUMS_DICO = "RELATION_ENUMS";
        final String C_SEMANTICS_ENUM = "C_SemanticsEnum";
        InitMapFromDictionary(iContext, RELATION_ENUMS_DICO, C_SEMANTICS_ENUM, semanticsByNames);
    }

    /**
     * Check against metadata that Owner type is known; the check is currently disabled and every owner is accepted
     * @param iOwner : SR Owner
     * @return TRUE if Metadata declares this type (it can declare semantic link with other objects)
     * @throws MatrixException
     */
    private static boolean isAuthorizedOwner(Context iContext, Oxid iOwner) throws MatrixException, CommonWebException {
        // If "OwningObject" : get business type, if "Connection" : get relationship type for instance
        boolean OK=true;

        if (!OK) {
        // Check that a path type is declared for this owner type in one of the supported modelers
        OK = false;
        String[] listOfModelers = _SUPPORTED_MODELERS.split("\\|");
        MdDictionaryServices mdDictionaryServices = MdDictionaryServices.getDictionaryServices() ;
        for (String modeler : listOfModelers) {
            if (null !=  mdDictionaryServices.getPathTypesFromDictionary(iContext, modeler,iOwner.getType()))  {
                OK = true;
                break;
            }
        }
        }
            return OK;
    }

    /**
     * Create SR found in given Holder
     * @param iContext Context
     * @param iParentOwnerOxid : SR Owner OXID
     * @param iSR Holder which contains paths and additional properties, to categorize them
	 * @param iService service name set on created paths, empty for none
     * @return List of create Selemantic Relation Ids (internal id with format like "DQ392C00001C0000001B58DD000005EF")
     * @throws CommonWebException
     */
    @SuppressWarnings("null")
	public List<String> createSR(Context iContext, Oxid iParentOwnerOxid , SRHolder iSR, String iService) throws CommonWebException, MatrixException {
        _logger.info(">>[createSR]");

        List<PathHolder> lPaths = iSR.getPaths(); // Retrieved paths
        if (null != lPaths) {
            _logger.info("[createSR] Create SR for {} {} {} with {} paths", iParentOwnerOxid.getKind(), iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid(), iSR.getPaths().size());
        }
        else {
            _logger.warn("[createSR] No Path provided for SR creation for {} {} {} ", iParentOwnerOxid.getKind(), iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
            throw new CommonWebException("No Path provided for SR creation");
        }

        if (!isAuthorizedOwner(iContext, iParentOwnerOxid)) {
            //if SR Owner type not known, we should not create SR attached to it
            _logger.error("[createSR] Owner type not supported {}. For this type, no role/semantics available in metadata files {} ", iParentOwnerOxid.getType(), _SUPPORTED_MODELERS);
            throw new CommonWebException("Owner type not supported " + iParentOwnerOxid.getType() + ". For this type, no role/semantics available in metadata files " + _SUPPORTED_MODELERS);
        }

        Iterator<PathHolder> iterator = lPaths.iterator();
        List<String> srCreatedIds = new ArrayList<>(); //SR list to return
        int indexCreatedPath = 0;

        int appIndex =iSR.getAppIndex();
        // The enumerator maps are filled on first use only. If the dictionary yields no
        // enumerators they stay empty, the lookup repeats on every call, and every Role is
        // rejected below.
        if (rolesByNames.isEmpty()) {
            initRoles(iContext);
        }
        if (semanticsByNames.isEmpty()) {
            initSemantics(iContext);
        }

        // For each path (declared from Holder), create a SR path object
        while (iterator.hasNext()) {
            PathHolder lCurrentPath = iterator.next();
            indexCreatedPath++;
            // Empty paths are skipped but still counted, so the logged path number is the position
            // in the input list. Validation runs only for non-empty paths, so a holder whose paths
            // are all empty returns an empty list without any check. An IDRel of -1 means none was
            // given.
            if (lCurrentPath.length()>0) {

                /** Sanity check **/

                // if no IDrel, generate an error
                if (iSR.getIdrel() == -1) {
                    _logger.error("[createSR] IDRel attribute is missing");
                    throw new CommonWebException("IDRel attribute is missing");
                }

                if (iSR.getRole() == null) {
                    _logger.error("[createSR] Role attribute is missing");
                    throw new CommonWebException("Role attribute is missing");
                }

                if (iSR.getSemantics() == null) {
                    _logger.error("[createSR] Semantics attribute is missing");
                    throw new CommonWebException("Semantics attribute is missing");
                }

                // Role and Semantics are checked as enumerator names, which are the map keys, not
                // as the stored values.
                if (!rolesByNames.containsKey(iSR.getRole()) ) {
                    _logger.error("[createSR] Role {} is missing in dictionary {} ", iSR.getRole(), rolesByNames);
                    throw new CommonWebException("Role is missing in dictionary: "+iSR.getRole());
                }

                if (!semanticsByNames.containsKey(iSR.getSemantics()) ) {
                    _logger.error("[createSR] Semantics {} is missing in dictionary {}", iSR.getSemantics(), semanticsByNames);
                    throw new CommonWebException("Semantics is missing in dictionary: "+iSR.getSemantics());
                }

                int iNumberOfElements = lCurrentPath.length();
                _logger.info("[createSR] Path({}) Number of elements: {}", indexCreatedPath, iNumberOfElements);

                /** Init OXIDs List **/
                Path.Element[] pathElements = getPathElements(iContext, lCurrentPath, iService);

                /** Init AttributeList **/
                AttributeList attributeList = new AttributeList();

                // Init a new IDREL for this new SR, Incrementing either
                int iIDrel = getNextIdRelValue(iContext, iParentOwnerOxid, iSR.getIdrel());
                // getNextIdRelValue runs once per non-empty path, so every path of the holder gets
                // its own consecutive IDRel. For example, three paths with an input IDRel of at
                // most 4, on an owner whose highest IDRel is 4, get 5, 6 and 7. Semantics and Role
                // below store the dictionary values, whereas RoleSemantics stores the concatenated
                // names: Role "In" and Semantics "Ref" give "InRef". getSR and deleteSR match on
                // that concatenation.
                attributeList.add(new Attribute(new AttributeType(SR_IDREL_ATTR), Integer.toString(iIDrel)));

                // Set the "Semantics"
                attributeList.add(new Attribute(new AttributeType(SR_SEMANTICS_ATTR), semanticsByNames.get(iSR.getSemantics())));

                // Set the "Role"
                attributeList.add(new Attribute(new AttributeType(SR_ROLE_ATTR),rolesByNames.get(iSR.getRole())));

                // Set the "RoleSemantics" as Role + Semantics

                attributeList.add(new Attribute(new AttributeType(SR_ROLE_SEMANTICS_ATTR), iSR.getRole()+iSR.getSemantics()));


                // Set the "PrivateData" if available in input
                if (null != iSR.getPrivateData())
                    attributeList.add(new Attribute(new AttributeType(SR_PRIVATEDATA_ATTR), iSR.getPrivateData()));

                // appIndex is reassigned rather than reset for each path. In an ordered holder,
                // each path's AppIndex equals its own IDRel. Otherwise, every path gets the
                // holder's AppIndex.
                if (iSR.isOrdered())
                    appIndex =iIDrel;

                // AppIndex is the IDRel value for ordered SRs, the input AppIndex otherwise
                attributeList.add(new Attribute(new AttributeType(SR_APPINDEX_ATTR), Integer.toString(appIndex)));


                // One OutOfScope value per element, in path order, joined with "|".
                String outOfScopeForElements = getOutOfScopeForElements(lCurrentPath.getPathElements());
                attributeList.add(new Attribute(new AttributeType(SR_OUTOFSCOPES_ATTR), outOfScopeForElements));

                // Set "LastPIDAndRole" : last element PID + | + rolesByNames.get(iSR.getRole()
                int iElementsMaxIndex= iNumberOfElements-1;
                // This indexes getPathElements() with length()-1, so both must report the same
                // element count. The stored text is the last element's PID, then "|", then the
                // Role dictionary value, for example "P3|v".
                String lastPIDAndRoleValue = lCurrentPath.getPathElements().get(iElementsMaxIndex).getPID() + ELEMENT_SEPARATOR + rolesByNames.get(iSR.getRole());
                attributeList.add(new Attribute(new AttributeType(SR_LASTPIDANDROLE_ATTR), lastPIDAndRoleValue));

                _logger.debug("[createSR] Path({}): [IDRel]={},[Semantics]={},[Role]={},[RoleSemantics]={},[PrivateData]={},[AppIndex]={},[OutOfScope]={},[lastPIDAndRoleValue]={}",
                indexCreatedPath,
                iIDrel,
                semanticsByNames.get(iSR.getSemantics()),
                rolesByNames.get(iSR.getRole()), iSR.getRole()+iSR.getSemantics(),
                iSR.getPrivateData(),
                appIndex-1,outOfScopeForElements,lastPIDAndRoleValue);

                /* Set BusinessInterfaces if needed */
                BusinessInterfaceList busInterfaces = new BusinessInterfaceList();
                List<SRHolder.SRQuad> lSRQuads = iSR.getSRQuads();
                // A null quad list adds neither the Sync attributes nor the interface. An empty
                // list still adds both, with empty attribute values.
                if (null != lSRQuads) {
                    StringBuffer syncDomainValue = new StringBuffer();
                    StringBuffer syncSpecValue = new StringBuffer();
                    StringBuffer syncValueValue = new StringBuffer();
                    _logger.debug("[createSR] SR Quad is not empty : {}", syncDomainValue);

                    Iterator<SRHolder.SRQuad> lSRQuadIterator = lSRQuads.iterator();
                    while (lSRQuadIterator.hasNext()) {
                        SRHolder.SRQuad lCurrentSRQuad = lSRQuadIterator.next();
                        syncDomainValue.append(lCurrentSRQuad.getSyncDomain());
                        // "|" separates quads and "," separates the specs within one quad. For
                        // example, quads (D1,[s1,s2],V1) and (D2,[s3],V2) give SyncDomain "D1|D2",
                        // SyncSpec "s1,s2|s3" and SyncValue "V1|V2".
                        if (lSRQuadIterator.hasNext()) {
                            syncDomainValue.append("|");
                        }

                        Iterator<String> lCurrentSRQuadSyncSpecIterator = lCurrentSRQuad.getSyncSpecs().iterator();
                        while (lCurrentSRQuadSyncSpecIterator.hasNext()) {
                            syncSpecValue.append(lCurrentSRQuadSyncSpecIterator.next());

                            if (lCurrentSRQuadSyncSpecIterator.hasNext()) {
                                syncSpecValue.append(",");
                            }
                        }
                        if (lSRQuadIterator.hasNext()) {
                            syncSpecValue.append("|");
                        }

                        syncValueValue.append(lCurrentSRQuad.getSyncValue());
                        if (lSRQuadIterator.hasNext()) {
                            syncValueValue.append("|");
                        }
                    }

                    _logger.info("[createSR] [SyncDomain] : {}", syncDomainValue);
                    attributeList.add(new Attribute(new AttributeType(SR_SYNCDOMAIN_ATTR), syncDomainValue.toString()));


                    _logger.info("[createSR] [SyncDomain] : {}", syncSpecValue);
                    attributeList.add(new Attribute(new AttributeType(SR_SYNCSPEC_ATTR), syncSpecValue.toString()));


                    _logger.info("[createSR] [SyncDomain] : {}", syncValueValue);
                    attributeList.add(new Attribute(new AttributeType(SR_SYNCVALUE_ATTR), syncValueValue.toString()));

                    _logger.info("[createSR] [SRonAttribute] : {}", iContext.getVault());
                    busInterfaces.add(new BusinessInterface(SR_SRONATTR_ATTR,iContext.getVault()));
                }

                /** Create SR paths **/
                try {
                    // Any kind other than businessobject is handled as a relationship owner.
                    if( iParentOwnerOxid.getKind().equals(BaseKind.businessobject)) {
                        // Set Business Object SR Owner
                        BusinessObject theOwningBo = new  BusinessObject(iParentOwnerOxid.getPhysicalid());
                        AddPathParams addPathParams = new AddPathParams();

                        // iService must not be null. An empty string means no service name is set
                        // on the path.
                        if (!iService.isEmpty()) {
                            addPathParams.setServiceName(iService);
                        }
                        addPathParams.setOwningObjectId(theOwningBo.getPhysicalId(iContext));
                        addPathParams.setPathType(SR_PATH_TYPE);
                        addPathParams.setPathElements(pathElements);
                        addPathParams.setAttributeList(attributeList);
                        addPathParams.setInterfaceList(busInterfaces);
                        String pathName = theOwningBo.addPath(iContext, addPathParams);
                        srCreatedIds.add(pathName);
                        }
                    else {
                        // Set Relationship SR Owner
                        Relationship theOwningRel = new Relationship(iParentOwnerOxid.getPhysicalid());
                        AddPathParams addPathParams = new AddPathParams();

                        if (!iService.isEmpty()) {
                            addPathParams.setServiceName(iService);
                        }
                        addPathParams.setOwningObjectId(theOwningRel.getPhysicalId(iContext));
                        addPathParams.setPathType(SR_PATH_TYPE);
                        addPathParams.setPathElements(pathElements);
                        addPathParams.setAttributeList(attributeList);
                        addPathParams.setInterfaceList(busInterfaces);
                        String pathName = theOwningRel.addPath(iContext, addPathParams);
                        srCreatedIds.add(pathName);
                    }
                 }
                 catch (MatrixException e) {
                     // Paths created for earlier entries stay in place, and their ids are not
                     // returned. The IDRel drawn for the failed path is already cached, so the
                     // next creation for this owner skips that number.
                     _logger.error("[createSR] Exception occured on addPath call for {} {} {} ", iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
                     _logger.catching(e);
                     throw e;
                 }
            }

        }
        _logger.info("<<[createSR] : srCreatedIds {}",srCreatedIds.toString());
        return srCreatedIds;
    }


   /**
    * Delete all SR Path or related to given RoleSemantics
    * @param iContext Context
    * @param iParentOwnerPID : SR Owner PID
    * @param iRoleSemantics : If null, delete all Paths for the Owner, otherwise delete Paths according to this value
    * @throws CommonWebException
    */
 public void deleteSR(Context iContext, String iParentOwnerPID, String iRoleSemantics) throws CommonWebException, MatrixException  {
     _logger.info(">>[deleteSRPaths]");
     Oxid iParentOwnerOxid =  null;

     // Check parameters
     final IOxidService service = IdentificationServicesProvider.getOxidService();
     if (iParentOwnerPID.contains("(")) {
         iParentOwnerOxid = (Oxid) service.getOxidFromPid(iContext, iParentOwnerPID);
     }
     else
         iParentOwnerOxid=service.getOxidFromPid(iContext, iParentOwnerPID);

     // A null RoleSemantics selects every SemanticRelation path of the owner. Otherwise the value
     // is compared with the stored RoleSemantics, which holds the concatenated Role and Semantics
     // names.
     if (iRoleSemantics == null)
         _logger.info("[deleteSR] Delete all Paths for {} {} {}", iParentOwnerOxid.getKind(), iParentOwnerOxid.getType(), iParentOwnerOxid.getPhysicalid());
     else
         _logger.info("[deleteSR] Delete Paths for {} {} {} with RoleSemantics {}", iParentOwnerOxid.getKind(), iParentOwnerOxid.getType(), iParentOwnerOxid.getPhysicalid(), iRoleSemantics);

     // Init bulk select on SR path
     StringList paths = new StringList(1);
     paths.add(_SEL_PATHS_PATH_ID);
     String[] listOfOxid = {iParentOwnerOxid.getPhysicalid()};
     String[] selectedPathsToDelete = {};


     // Query paths to be deleted
     if (iParentOwnerOxid.getKind().equals(BaseKind.businessobject)) {
         // Only path ids are selected here; RoleSemantics is read afterwards, per path, by
         // getFilteredPathIdsForSelectable.
         try  (QueryIterator lQueryIterator = QueryParams.getParams().setIds(StringList.create(listOfOxid)).setSelectStatements(paths).exec(iContext)) {
             _logger.debug("[deleteSR]  query bus {} on {} returned : {} ",paths,iParentOwnerOxid.getPhysicalid(), lQueryIterator);
             // Filter paths to be deleted (Select all if property is null, select according property value otherwise)

                 @SuppressWarnings("unchecked")
                 BusinessObjectWithSelectList businessObjectListIds = (BusinessObjectWithSelectList) lQueryIterator.stream()
                     .collect(Collectors.toCollection(BusinessObjectWithSelectList::new));

             for (Iterator<BusinessObjectWithSelect> aSelectable = businessObjectListIds.iterator(); aSelectable.hasNext();){
                 BusinessObjectWithSelect element = aSelectable.next();
                 StringList lPathIds = element.getSelectDataList(_SEL_PATHS_PATH_ID);
                 if (lPathIds != null && !lPathIds.isEmpty()) {
                         @SuppressWarnings("null")
                         String[] path = ((String[])lPathIds.toArray(new String[lPathIds.size()]));
                         _logger.info("[deleteSR] Initial Paths : {}", Arrays.toString(path));
                         // Each row overwrites the selection. Only one owner id is queried, so a
                         // single row is expected.
                         selectedPathsToDelete = getFilteredPathIdsForSelectable(iContext,path,_SEL_SR_ROLE_SEMANTICS_ATTR,iRoleSemantics);
                         _logger.info("[deleteSR] Paths to delete: {}", Arrays.toString(selectedPathsToDelete));
                     }
                 else  {
                     _logger.warn("[deleteSR] No Path found for {} {} {} ", iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());

                 }
             }
        }
     }
     else {

                 try (RelationshipQueryIterator lQueryIterator = RelationshipQueryParams.getParams().setIds(StringList.create(listOfOxid)).setSelectStatements(paths).exec(iContext)) {
             // Filter paths to be deleted (Select all if property is null, select according property value otherwise)

            @SuppressWarnings("unchecked")
            RelationshipWithSelectList relationshipListIds = (RelationshipWithSelectList) lQueryIterator.stream()
                .collect(Collectors.toCollection(RelationshipWithSelectList::new));

            for (Iterator<RelationshipWithSelect> aSelectable = relationshipListIds.iterator(); aSelectable.hasNext();){
                RelationshipWithSelect element = aSelectable.next();

                StringList lPathIds = element.getSelectDataList(_SEL_PATHS_PATH_ID);
                if (lPathIds != null && !lPathIds.isEmpty()) {
                    @SuppressWarnings("null")
                    String[] path = ((String[])lPathIds.toArray(new String[lPathIds.size()]));
                    _logger.info("[deleteSR] Initial Paths : {}", Arrays.toString(path));
                    selectedPathsToDelete = getFilteredPathIdsForSelectable(iContext,path,_SEL_SR_ROLE_SEMANTICS_ATTR,iRoleSemantics);
                    _logger.info("[deleteSR] Paths to delete: {}", Arrays.toString(selectedPathsToDelete));
                }
                else  {
                    _logger.warn("[deleteSR] No Path found for {} {} {} ", iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
            }
        }
            lQueryIterator.close();
    }
    }

    // Delete Path which associated Role/Semantics =iRoleSemantics
    try {
        // Path.remove is never called with an empty array; when nothing matches, only a warning is
        // logged.
        if (selectedPathsToDelete.length>0) {
            Path.remove(iContext, selectedPathsToDelete);
        }
        else {
            _logger.warn("[deleteSR] No Path to delete for {} {} {}", iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
        }

    } catch (MatrixException e) {
        _logger.error("[deleteSR] Exception occured on Path.remove for {} ", Arrays.toString(selectedPathsToDelete));
        _logger.catching(e);
        throw e;
    }
    _logger.info("<<[deleteSR]");

    return;
}





    public void deleteSR(Context iContext, Oxid iParentOwnerOxid , List<SRHolder> iSRs) throws MatrixException, CommonWebException  {
        _logger.info(">>[deleteSR]");
        // Removes only existing paths whose RoleSemantics equals the holder's Role name plus
        // Semantics name and whose element PIDs match the input path.
        List<String> srIds = getSR(iContext, iParentOwnerOxid, iSRs);

        try {
            if (srIds!=null && !srIds.isEmpty()) {
                    String[] registredPaths = srIds.toArray(new String[srIds.size()]);
                    Path.remove(iContext, registredPaths);
            }
            else  {
                _logger.warn("[deleteSR] No Path to delete for {} {} {}", iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
            }
        } catch (MatrixException e) {
            _logger.error("[deleteSR] Exception occured on Path.remove for {} ", srIds.toString());
            _logger.catching(e);
            throw e;
        }
        _logger.info("<<[deleteSR]");

        return;
    }


    /**
     * Build the path elements from the PIDs of a path
     * @param iContext
     * @param iPathHolder
     * @param iService service name, empty for none
     * @return path elements
     * @throws CommonWebException
     */
    private Path.Element[] getPathElements(Context iContext, PathHolder iPathHolder , String iService) throws CommonWebException, MatrixException {

        _logger.info(">>[getPathElements]");

		if (iService.isEmpty()) {
	        List<PathHolder.Element> lPathElements  = iPathHolder.getPathElements();
	        int iNumberOfElements = lPathElements.size();
	        StringList defaultSelects = new StringList(4);
	        defaultSelects.add(ATTR_PHYSICALID);
	        defaultSelects.add(ATTR_LOGICALID);
	        defaultSelects.add(ATTR_MAJORID);
	        defaultSelects.add(ATTR_UPDATESTAMP);

	        Path.Element[] xoxidPath = new Path.Element[iNumberOfElements];
	        List<String> businessObjectListIds = new ArrayList<>(iNumberOfElements);
	        List<String> relationListIds = new ArrayList<>(iNumberOfElements);
	        // Build OXID table
	        List<String> aListOfPids = iPathHolder.getPathElementsPID();
            Map<String, Oxid> oxidKindByID = new HashMap<>(iNumberOfElements);
	        List<Oxid> listOfOxids = iPathHolder.getPathElementsOxid();
	        // Oxids supplied by the holder are used as they are; otherwise they are resolved from
	        // the PIDs. They are keyed by PID, so their order does not matter.
	        if ( null == listOfOxids) {
	            IOxidService lIOxidService = IdentificationServicesProvider.getOxidService();
	            listOfOxids = lIOxidService.getOxidsFromPids(iContext, aListOfPids);
	        }

	        for (Oxid oxid : listOfOxids) {
	            String lPid = oxid.getPhysicalid();
	            BaseKind lKind=oxid.getKind();
	            oxidKindByID.put(lPid, oxid);
	            // Oxids with a null kind, or a kind other than businessobject or connection, are
	            // not queried; their slots stay null in the returned array.
	            if (null != lKind) {
	                if( lKind.equals(BaseKind.businessobject))
	                      businessObjectListIds.add(lPid);
	                else if ( lKind.equals(BaseKind.connection))
	                      relationListIds.add(lPid); }}

	        if (!businessObjectListIds.isEmpty()) {

	            int iKind = 1; // Element kind of a business object

	            String[] pidTable = businessObjectListIds.toArray(new String[businessObjectListIds.size()]);
	            try ( QueryIterator queryIterator = QueryParams.getParams().setIds(StringList.create(pidTable)).setSelectStatements(defaultSelects).exec(iContext) ) {

	            @SuppressWarnings("unchecked")
	            BusinessObjectWithSelectList businessObjectListIdsWithSelect = (BusinessObjectWithSelectList) queryIterator.stream()
	        		    				 .collect(Collectors.toCollection(BusinessObjectWithSelectList::new));

	            _logger.debug("[getPathElements]  query bus {} on {} returned : {} ",defaultSelects,pidTable, businessObjectListIdsWithSelect);

	            for (Iterator<BusinessObjectWithSelect> aSelectable = businessObjectListIdsWithSelect.iterator(); aSelectable.hasNext();){
	                //Elements attributes
	                BusinessObjectWithSelect element = aSelectable.next();

	                String elementUpdateStamp = (String) element.getSelectData(ATTR_UPDATESTAMP);
	                String elementPhysicalId = (String) element.getSelectData(ATTR_PHYSICALID);
	                String elementLogicalId = (String) element.getSelectData(ATTR_LOGICALID);
	                String elementMajorId = (String) element.getSelectData(ATTR_MAJORID);

	                // Query rows are not assumed to come back in input order, so each element is
	                // placed at the position of its PID in the path. indexOf gives the first
	                // position, so a PID repeated in the path fills only that first slot.
	                int iIndex = aListOfPids.indexOf(elementPhysicalId);
	                String lMixedType;
	                if (iService.equals("")) lMixedType = oxidKindByID.get(elementPhysicalId).getType();
	                else lMixedType = "PLMEntity";
	    			// Relevance comes from the holder element at the same position as the queried
	    			// PID.
	    			boolean isRelevant = lPathElements.get(iIndex).getIsRelevant();

	    			_logger.debug("[getPathElements] Element({}): [Kind]={},[Type]={},[PhysicalId]={},[MajorId]={},[LogicalId]={},[updatestamp]={},[Relevancy]={}",
	    					iIndex,
	    					iKind,
	    					lMixedType,
	    				    elementPhysicalId,
	    				    elementMajorId,
	    				    elementLogicalId,
	    				    elementUpdateStamp,
	    				    isRelevant);

	                xoxidPath[iIndex] = new Path.Element(iIndex,
	                        iKind,
	                        lMixedType,
	                        elementPhysicalId,
	                        elementMajorId,
	                        elementLogicalId,
	                        elementUpdateStamp,
	                        isRelevant);
	            }
	            }// try with ressource close
	          }

	        if (!relationListIds.isEmpty()) {
	            int iKind = 2; // Element kind of a relationship

	            String[] pidTable = relationListIds.toArray(new String[relationListIds.size()]);
	            try ( RelationshipQueryIterator queryIterator = RelationshipQueryParams.getParams().setIds(StringList.create(pidTable)).setSelectStatements(defaultSelects).exec(iContext)) {

	  	            @SuppressWarnings("unchecked")
	  	            RelationshipWithSelectList relationshipListIdsWithSelect = (RelationshipWithSelectList) queryIterator.stream()
	  	        		    				 .collect(Collectors.toCollection(RelationshipWithSelectList::new));

	  	            for (Iterator<RelationshipWithSelect> aSelectable = relationshipListIdsWithSelect.iterator(); aSelectable.hasNext();){
	                    RelationshipWithSelect element = aSelectable.next();

	                    String elementUpdateStamp = (String) element.getSelectData(ATTR_UPDATESTAMP);
	                    String elementPhysicalId = (String) element.getSelectData(ATTR_PHYSICALID);
	                    String elementLogicalId = (String) element.getSelectData(ATTR_LOGICALID);
	                    String elementMajorId = (String) element.getSelectData(ATTR_MAJORID);

		                int iIndex = aListOfPids.indexOf(elementPhysicalId);
		                String lType = oxidKindByID.get(elementPhysicalId).getType();
		                boolean isRelevant = lPathElements.get(iIndex).getIsRelevant();


		    			_logger.debug("[getPathElements] Element({}): [Kind]={},[Type]={},[PhysicalId]={},[MajorId]={},[LogicalId]={},[updatestamp]={},[Relevancy]={}",
		    					iIndex,
		    					iKind,
			    				lType,
		    				    elementPhysicalId,
		    				    elementMajorId,
		    				    elementLogicalId,
		    				    elementUpdateStamp,
		    				    isRelevant);

	                    xoxidPath[iIndex] = new Path.Element(iIndex,
	                            iKind,
	                            lType,
	                            elementPhysicalId,
	                            elementMajorId,
	                            elementLogicalId,
	                            elementUpdateStamp,
	                            isRelevant);
	            }
	            } //try with ressource close
	        }

	        _logger.info("<<[getPathElements]");

	        return xoxidPath;}
		else {
	        // With a service, only the first element is set, using its PID for all ids
	        List<String> aListOfPids = iPathHolder.getPathElementsPID();
	        int iNumberOfElements = aListOfPids.size();
	        int index = 0;
	        // With a service, an empty PID list makes get(0) throw IndexOutOfBoundsException. All
	        // slots after the first remain null.
	        String lElementPID = aListOfPids.get(index);
	        List<PathHolder.Element> lPathElements  = iPathHolder.getPathElements();
	        boolean isRelevant = lPathElements.get(index).getIsRelevant();
	        Path.Element[] xoxidPath = new Path.Element[iNumberOfElements];
	        int iKind = 1;
	        String lType = "PLMEntity";

	        // The single element uses its PID for the physical, major and logical ids and for the
	        // update stamp, with kind 1 and type PLMEntity.
	        xoxidPath[index] = new Path.Element(index,iKind,lType,lElementPID,lElementPID,lElementPID,lElementPID,isRelevant);

	        _logger.info("<<[getPathElements]");

	        return xoxidPath;
		}
      }

    /**
     * Return the list of Out Of Scopes for element of an iPath
     * @param elements : elements which compose iPath
     * @return a String composed of OusOfScopes elements value for each element, separated with |
     * @throws CommonWebException
     */
    private String getOutOfScopeForElements(List<PathHolder.Element> elements) throws CommonWebException{
        _logger.info(">>[getOutOfScopeForElements]");
        StringBuffer result = new StringBuffer(64); // Default capacity is 16
        PathHolder.Element currentElement=null;
        for(int i=0;i<elements.size();i++) {
            currentElement = elements.get(i);
            if ( null == currentElement) {
                _logger.error("[getOutOfScopeForElements] Current PathElement is null");
                throw new CommonWebException("Current PathElement is null");
            }

            result.append(String.valueOf(currentElement.getOutOfScope()));
            // The separator goes only between values: three elements give "a|b|c", and an empty
            // list gives "".
            if ( i < elements.size()-1 ) {
                result.append("|");
            }
        }

         _logger.info("<<[getOutOfScopeForElements]");
        return result.toString();
    }


    /**
     * Get the next IDRel value (which has values into a "sequence" like (1,2,3,4,...) for SR attached to parent Owner
     * @param iContext Context
     * @param iParentOwnerOxid SR Owner OXIDs
     * @param iInitialIDRel value defined in input parameters
     * @return a new IDRel value
     * @throws CommonWebException
     */
    private int getNextIdRelValue(Context iContext, Oxid iParentOwnerOxid, int iInitialIDRel ) throws CommonWebException, MatrixException {

        _logger.info(">>[getNextIdRelValue]");
        String parentOwnerPID = iParentOwnerOxid.getPhysicalid();
        _logger.info("Get last IDRel from SR Owner {}, initial value: {} ", parentOwnerPID, iInitialIDRel);

        int iIDrel = iInitialIDRel;

        // Lookup previously used value
        Integer previousMax = idRelMaxMap.get(parentOwnerPID);

        // If value is still in cache
        if (null != previousMax) {
          // Once an owner is cached, its paths are not queried again; as in the uncached branch, the
          // larger of iInitialIDRel and the last value handed out is incremented. The cache is
          // static and shared by every instance, and only this method writes to it. Paths removed
          // by deleteSR, or added by other means, therefore do not change the numbers it hands out.
          iIDrel = Math.max(previousMax, iInitialIDRel) + 1;
          idRelMaxMap.put(parentOwnerPID, iIDrel);
        }
        else{
            // Init select on Owner -> SR -> IDREL attribute
            StringList selects = new StringList();
            selects.add(ATTR_PHYSICALID);
            selects.add(_SEL_PATHS_PATH_ATTRIBUTE_IDREL);

            List<String> listOfIDrels = new ArrayList<>();
            String[] tabOfPID =  {parentOwnerPID};

            // Query IDREL for all SR attached to parent Owner
            if( iParentOwnerOxid.getKind().equals(BaseKind.businessobject)) {
                  try ( QueryIterator lQueryIterator = QueryParams.getParams().setIds(StringList.create(tabOfPID)).setSelectStatements(selects).exec(iContext)) {
                      _logger.debug("[getNextIdRelValue]  query bus {} on {} returned : {} ",selects,iParentOwnerOxid.getPhysicalid(), lQueryIterator);

                       @SuppressWarnings("unchecked")
                       BusinessObjectWithSelectList multiPathSelectable = (BusinessObjectWithSelectList) lQueryIterator.stream()
                  	     .collect(Collectors.toCollection(BusinessObjectWithSelectList::new));
                       for (Iterator<BusinessObjectWithSelect> iter = multiPathSelectable.iterator(); iter.hasNext();){
                             BusinessObjectWithSelect pathSelectable = iter.next();
                             StringList lIDrelAttributes = pathSelectable.getSelectDataList(_SEL_PATHS_PATH_ATTRIBUTE_IDREL);
                             _logger.debug("[getNextIdRelValue]  IDRel : {}",lIDrelAttributes);
                             if (lIDrelAttributes == null) {
                                 continue;
                             }
                             listOfIDrels.addAll(lIDrelAttributes.toList());
                       }
                  }
              }
              else{
                  try ( RelationshipQueryIterator lQueryIterator = RelationshipQueryParams.getParams().setIds(StringList.create(tabOfPID)).setSelectStatements(selects).exec(iContext)) {
                      _logger.debug("[getNextIdRelValue]  query rel {} on {} returned : {}",selects,iParentOwnerOxid.getPhysicalid(), lQueryIterator);

                       @SuppressWarnings("unchecked")
                       RelationshipWithSelectList multiPathSelectable = (RelationshipWithSelectList) lQueryIterator.stream()
                   	     .collect(Collectors.toCollection(RelationshipWithSelectList::new));
                       for (Iterator<RelationshipWithSelect> iter = multiPathSelectable.iterator(); iter.hasNext();){
                           RelationshipWithSelect pathSelectable = iter.next();
                           StringList lIDrelAttributes = pathSelectable.getSelectDataList(_SEL_PATHS_PATH_ATTRIBUTE_IDREL);
                           _logger.debug("[getNextIdRelValue]  IDRel : {}",lIDrelAttributes);
                           if (lIDrelAttributes == null) {
                               continue;
                           }
                           listOfIDrels.addAll(lIDrelAttributes.toList());
                       }
                  }
              }

        _logger.debug("[getNextIdRelValue]  List of retrieved IDRels : {}",listOfIDrels);
        // With no stored IDRel, the input value is returned unchanged. Otherwise the larger of the
        // input and the highest stored value is incremented. Input 1 with stored "1","4" gives 5.
        // Input 1 with no paths gives 1, and the next call for that owner then returns 2 without a
        // query.
        if (listOfIDrels!=null && !listOfIDrels.isEmpty()) {

            //Process IDRels found for each owner's paths
            for(String lIDrelValue : listOfIDrels) {

                // A stored IDRel that is not a decimal integer makes parseInt throw
                // NumberFormatException, and that exception propagates out of createSR.
                int iTempMaxIDrel = Integer.parseInt(lIDrelValue);
                if (iTempMaxIDrel>iIDrel) {
                    iIDrel= iTempMaxIDrel;
                }
            }
            _logger.debug("[getNextIdRelValue]  Maximum IDRel value from listOfIDrels : {} ", iIDrel);
            // Get the value to be used now for IDREL
            iIDrel++;

          }
        // Update Cache
        idRelMaxMap.put(parentOwnerPID, iIDrel);
     }

        _logger.info("<<[getNextIdRelValue] iIDrel : {} ", iIDrel);

        return iIDrel;
    }

    /**
     * @param iContext
     * @param iPathIds
     * @param iSelectableExpression
     * @param iExpectedValue
     * @return The PathIDs whose selectable value equals iExpectedValue, or all of iPathIds if either filter argument is null
     * @throws MatrixException
     */
    private String[] getFilteredPathIdsForSelectable(Context iContext, String[] iPathIds, String iSelectableExpression, String iExpectedValue) throws MatrixException{
        _logger.info(">>[getFilteredPathIdsForSelectable]");

        List<String> filteredPathIdsList = new ArrayList<>();
        // If iExpectedValue is null then we select all path
        if (iExpectedValue==null || iSelectableExpression ==null)
            return iPathIds;
        else {
            _logger.debug("[getFilteredPathIdsForSelectable] Filter Paths on {}={}",iSelectableExpression,iExpectedValue);
            if (iPathIds != null && iPathIds.length > 0) {
                PathWithSelectList multiPathSelectable = Path.getSelectPathData(iContext, iPathIds, new StringList(iSelectableExpression));
                _logger.debug("[getFilteredPathIdsForSelectable]  query path {} on {} returned : {} ",iSelectableExpression,iPathIds, multiPathSelectable);

                for (Iterator<PathWithSelect> iter = multiPathSelectable.iterator(); iter.hasNext();){
                    PathWithSelect pathSelectable = iter.next();
                    Object expectedAttribute = pathSelectable.getSelectData(iSelectableExpression);
                    // The expected value is compared with equals against the raw select data, so
                    // only an equal String selects the path. The path name is its internal id.
                    if ((iExpectedValue).equals(expectedAttribute)) {
                        _logger.debug("[getFilteredPathIdsForSelectable] Path {} selected", pathSelectable.getName());
                        filteredPathIdsList.add(pathSelectable.getName());
                    }
                }}
            else {
               _logger.warn("[getFilteredPathIdsForSelectable] Input path list is empty{} ");
            }
        }

        _logger.info("<<[getFilteredPathIdsForSelectable]");

        return filteredPathIdsList.toArray(new String[filteredPathIdsList.size()]);
    }

    /**
     * Retrieve the List of properties related to selects on paths of an owner OXID
     * @param context is the combination of user and vault for the connected document management system.
     * @param iParentOwnerOxid SR owner
     * @param selects list of properties to extract
     * @return all properties associated to selected Paths
     * @throws MatrixException
     */
    @SuppressWarnings("null")
	private List<StringList> getSRsFromOwner(Context context, Oxid iParentOwnerOxid, StringList selects) throws MatrixException {

        List<StringList> selectedPath = new ArrayList<>(selects.size());
        String[] tabOfPID = {iParentOwnerOxid.getPhysicalid()};

        if( iParentOwnerOxid.getKind().equals(BaseKind.businessobject)) {

            QueryIterator lQueryIterator = QueryParams.getParams().setIds(new StringList(tabOfPID)).setSelectStatements(selects).exec(context);
            _logger.debug("[getSR]  query bus {} on {} returned : {} ",selects,tabOfPID[0], lQueryIterator);
            Iterator<BusinessObjectWithSelect> iter = lQueryIterator.iterator();
            while (iter.hasNext()) {
                BusinessObjectWithSelect pathSelectable = iter.next();
                for (Iterator<String> iter2 = selects.iterator(); iter2.hasNext();){
                     String query = iter2.next();
                     // A select with no data adds no entry. List positions therefore match select
                     // positions only when every select returned data, and getSR reads the lists
                     // by positions 0, 1 and 2.
                     if (pathSelectable.getSelectDataList(query) != null) {
                         selectedPath.add(pathSelectable.getSelectDataList(query));
                     }
                }
            }
            lQueryIterator.close();
          }
        else {
            RelationshipQueryIterator lQueryIterator = RelationshipQueryParams.getParams().setIds(new StringList(tabOfPID)).setSelectStatements(selects).exec(context);
            _logger.debug("[getSR]  query rel {} on {} returned : {} ",selects,tabOfPID[0], lQueryIterator);

            Iterator<RelationshipWithSelect> iter = lQueryIterator.iterator();
            while (iter.hasNext()) {
                RelationshipWithSelect pathSelectable = iter.next();
                for (Iterator<String> iter2 = selects.iterator(); iter2.hasNext();){
                     String query = iter2.next();
                     if (pathSelectable.getSelectDataList(query) != null) {
                         selectedPath.add(pathSelectable.getSelectDataList(query));
                     }
                }
            }
            lQueryIterator.close();
           }

            return selectedPath;}

/**
 *
 * @param context
 * @param iPath
 * @param iRoleSemantics
 * @param pathIds
 * @param pathAttrRoleSemantics
 * @param pathValue
 * @return All SR on PathHolder which match with RoleSemantics, or null if the owner has no SR
 * @throws CommonWebException
 * @throws MatrixException
 */

    private  List<String> getFilteredPathIdsFromRoleSemanticsAndPathElements( Context context, PathHolder iPath, String iRoleSemantics ,StringList pathIds , StringList pathAttrRoleSemantics, StringList pathValue ) throws CommonWebException, MatrixException {
              // Returns null when the owner has no path ids or no path values; getSR treats null
              // and an empty list alike.
              List<String> pathswithSameRoleSemanticsandPathElements = null;

              if (pathIds != null && !pathIds.isEmpty()){
                 Map<String, String> pathsPathIDsWithSameRoleSemantics = new HashMap<>();
                 int j = 0;
                 // pathIds, pathAttrRoleSemantics and pathValue are parallel lists: entry j of each
                 // belongs to the same path.
                 Iterator<String> iter = pathAttrRoleSemantics.iterator();
                 while (iter.hasNext()) {
                     String key = iter.next();
                          if (iRoleSemantics.equals(key)){
                              // Keyed by path id, so a repeated id keeps the last value.
                              pathsPathIDsWithSameRoleSemantics.put(pathIds.get(j),pathValue.get(j));
                        }
                        j++;
                 }
               _logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathIDsWithSameRoleSemantics : {} ",pathsPathIDsWithSameRoleSemantics.keySet());
               _logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathValueWithSameRoleSemantics : {} ",pathsPathIDsWithSameRoleSemantics.values());

               if (!pathValue.isEmpty() ){
                  pathswithSameRoleSemanticsandPathElements = getFilteredPathIdsWithSameElementsInPath( context, iPath , pathsPathIDsWithSameRoleSemantics );
                     _logger.debug("[getFilteredPathIdsFromRoleSemanticsAndPathElements]  pathsPathIDsWithSameRoleSemanticsAndElementsValue : {} ",pathswithSameRoleSemanticsandPathElements.toString());
              }
              }

              return pathswithSameRoleSemanticsandPathElements;

    }

    /**
     * @param context
     * @param iPath
     * @param pathsPathValueWithSameRoleSemantics : path values by PathID, for paths with the expected RoleSemantics
     * @return The list of PathIDs whose elements PIDs match the ones of iPath
     * @throws CommonWebException
     * @throws MatrixException
     */
    private  List<String> getFilteredPathIdsWithSameElementsInPath( Context context, PathHolder iPath , Map<String, String> pathsPathValueWithSameRoleSemantics ) throws CommonWebException,  MatrixException {
             _logger.debug(">>[getFilteredPathIdsWithSameElementsInPath]");
             List<String> pathswithSameRoleSemanticsandPathElements = new ArrayList<>(pathsPathValueWithSameRoleSemantics.size());
             List<String> ltPathPIDs = iPath.getPathElementsPID();

             Iterator<String> iterator = pathsPathValueWithSameRoleSemantics.keySet().iterator();
             while (iterator.hasNext()) {
                    String readKey = iterator.next();
                    String value = pathsPathValueWithSameRoleSemantics.get(readKey);
                    String elementPID = null;
                    // StringTokenizer takes a set of delimiter characters, not a regex. This
                    // literal is a backslash followed by a caret, so either character ends a
                    // token. A null path value throws NullPointerException here.
                    StringTokenizer pathTokens = new StringTokenizer(value,"\\^");
                    StringTokenizer elementTokens = null;
                    String lHeader = null;
                    String lTypes = null;
                    int index = 0;
                    String pathToken = null;
                    boolean pathIsCompatible = true;
                    // The first token is the path header and is discarded. An empty value, or one
                    // made only of delimiters, makes that first nextToken throw
                    // NoSuchElementException.
                    if(pathTokens!=null)
                      {
                         // First token is the path header, each following token describes an element (third field is its PID)
                         pathToken = pathTokens.nextToken();
                         while(pathTokens.hasMoreTokens())
                            {
                              pathToken = pathTokens.nextToken();
                                elementPID = null;
                                // Element fields are comma separated, and only the third one is
                                // compared. A token with fewer than three fields leaves elementPID
                                // null, which never equals an input PID.
                                elementTokens = new StringTokenizer(pathToken,",");
                                    if(elementTokens!=null)
                                      {
                                        if(elementTokens.hasMoreTokens())
                                               {lHeader = elementTokens.nextToken();}
                                        if(elementTokens.hasMoreTokens())
                                               {lTypes = elementTokens.nextToken();}
                                        if(elementTokens.hasMoreTokens())
                                               {elementPID = elementTokens.nextToken();}
                                      }
                                               // Element i of the stored path must carry the same
                                               // PID as position i of the input path. The index ==
                                               // size test stops a stored path that is longer than
                                               // the input before get() can fail. A stored path
                                               // that runs out first is rejected after the loop, so
                                               // both paths must hold the same PIDs. For input PIDs
                                               // [A,B,C], the value "h^k,t,A^k,t,B^k,t,C" passes,
                                               // while "h^k,t,A^k,t,B" and "h^k,t,A^k,t,D" fail.
                                               if ( index == ltPathPIDs.size() || !(ltPathPIDs.get(index).equals(elementPID))) {
                                                 pathIsCompatible = false;
                                                 break;
                                               }
                                               index++;
                           }
                          }
                          if (pathIsCompatible && index == ltPathPIDs.size()){
                            pathswithSameRoleSemanticsandPathElements.add(readKey);
                          }
                    }
            _logger.debug("<<[getFilteredPathIdsWithSameElementsInPath]");
            return pathswithSameRoleSemanticsandPathElements;
        }



	 /**
     * @param iContext
     * @param iParentOwnerOxid contain the SR Owner OXID
     * @param iSRs SRs to look for
     * @return the List of SR internal Identifiers already created at SR Owner Level (under predicate conditions)
     * @throws MatrixException
     */
    private List<String> getSR(Context iContext, Oxid iParentOwnerOxid , List<SRHolder> iSRs) throws MatrixException, CommonWebException {

        _logger.info(">>[getSR]");

		List<PathHolder> lUnmatchingPaths = new ArrayList<>(); //The list of Paths which don't exist in iContext's SRS (and hence to be created)
		List<String> lExistingSRs = new ArrayList<>();

        // Initialize lists of roles/semantics if necessary
        if (rolesByNames.isEmpty())
            initRoles(iContext);
        if (semanticsByNames.isEmpty())
            initSemantics(iContext);

        // Init bulk select on SRs to get paths PIDs
        StringList selectsPaths = new StringList(3);
        selectsPaths.add(_SEL_PATHS_PATH_ID);
        selectsPaths.add(_SEL_PATHS_PATH_ATTRIBUTE_ROLE_SEMANTICS);
        selectsPaths.add(_SEL_PATHS_PATH_VALUE);

        List<StringList> sRsFetched = getSRsFromOwner(iContext, iParentOwnerOxid, selectsPaths);

        // An owner with no SR data leaves all three lists null, and every input path then counts
        // as not found.
        StringList pathIds = ( sRsFetched.isEmpty()) ? null : sRsFetched.get(0);
        StringList pathAttrRoleSemantics = ( sRsFetched.isEmpty()) ? null : sRsFetched.get(1);
        StringList pathValue = ( sRsFetched.isEmpty()) ? null : sRsFetched.get(2);

        Iterator<SRHolder> iteratorSRHolder = iSRs.iterator();
        while (iteratorSRHolder.hasNext()) {

            SRHolder lSRHolder = iteratorSRHolder.next();
            if (null == lSRHolder.getPaths()) {
                throw new CommonWebException("No Path provided for SR");
            }

            Iterator<PathHolder> iterator = lSRHolder.getPaths().iterator();
            // String concatenation never yields null. A missing Role or Semantics becomes the text
            // "null" inside the key instead of failing.
            String lRoleSemantics = lSRHolder.getRole()+lSRHolder.getSemantics();
                // Process paths to get already existing ones
                while (iterator.hasNext()) {
                    PathHolder lCurrentPath = iterator.next();
                    List<String> filteredPathsIds = getFilteredPathIdsFromRoleSemanticsAndPathElements(iContext,lCurrentPath,lRoleSemantics,pathIds,pathAttrRoleSemantics,pathValue);
                    if (null != filteredPathsIds && !filteredPathsIds.isEmpty()) {
                        // Only the first matching path id per input path is reported, so deleteSR
                        // removes at most one existing SR for each input path.
                        String lExistingSR = filteredPathsIds.get(0);
                        lExistingSRs.add(lExistingSR);
                        _logger.info("[getSR] : SR found {} for {} {} {}", lExistingSR, iParentOwnerOxid.getKind() , iParentOwnerOxid.getType() , iParentOwnerOxid.getPhysicalid());
                    }
                    else if (lUnmatchingPaths!=null){
                        lUnmatchingPaths.add(lCurrentPath);
                    }
                }
                _logger.info("[getSR] SRs ids already exist : {}", lExistingSRs.toString());
        }
        return lExistingSRs;
    }

 }

/*
 * Wraps a native-backed NZWallet for an admin client: it creates, loads, stores, uploads,
 * downloads and deletes wallets, and presents the single persona's certificate requests, user
 * certificates, trust points and secret-store aliases in forms ready for display. Shared state is
 * the open wallet in nzWalletObj (null when none), the two parallel vectors m_certStatus and
 * m_kpCount that updateStatusKpcount fills per private-key slot, and the m_isSaved and
 * m_walletExists flags. Calls that change the wallet mark it unsaved; those that add key slots
 * also rebuild the vectors. Store calls point the wallet at a WRL before writing and mark it saved
 * on success. Static helpers reorder or recase DN text and re-wrap base64 certificate text.
 */
package oracle.security.admin.wltmgr.owmo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.security.admin.util.AdminTRACE;
import oracle.security.wallet.NZCertChainException;
import oracle.security.wallet.NZCertReq;
import oracle.security.wallet.NZCertificate;
import oracle.security.wallet.NZException;
import oracle.security.wallet.NZNative;
import oracle.security.wallet.NZPersona;
import oracle.security.wallet.NZPersonaPvt;
import oracle.security.wallet.NZWallet;
import oracle.sysman.emSDK.adminObj.client.ClientObject;

/**
 * Holds at most one open wallet at a time. Many accessors dereference nzWalletObj without checking
 * it, so callers must first create or load a wallet through createNewEmptyWallet,
 * createNewPKCS11Wallet, loadWallet or openDownloadedWallet.
 */
public class OwmoClient extends ClientObject {

	/**
	 * Type selectors for formatB64String. Each one picks a fixed header and footer length to cut
	 * off before the body is re-wrapped. Any other value makes formatB64String return its input
	 * unchanged.
	 */
	private static final int CERTIFICATE = 0;
	private static final int CERTREQUEST = 1;
	private static final int PRIVATEKEY = 2;

	/**
	 * Every persona lookup in this class uses index 0, and getPersonaCount reports one persona at
	 * most.
	 */
	static final int PERSONA_INDEX = 0;

	/**
	 * Starts true. A successful store sets it back to true; each call that modifies the wallet
	 * sets it to false.
	 */
	private boolean m_isSaved;

	/**
	 * Null whenever no wallet is open. closeWallet frees its native memory before dropping the
	 * reference.
	 */
	protected NZWallet nzWalletObj;

	/**
	 * Raw wallet bytes kept by downloadWallet until openDownloadedWallet parses them. It is reset
	 * to null after a successful open and whenever a download throws.
	 */
	private byte[] dloadByte;

	/**
	 * Pushed into the wallet by setSaved each time the wallet is marked saved while one is open.
	 * setRioType changes only this field, so a new value reaches the wallet at the next save or
	 * load.
	 */
	protected int m_rioType = 21;

	/**
	 * One Integer state per private-key slot, in the same order as m_kpCount. getCertStatus treats
	 * 1 as a certificate request and 2 as a certificate.
	 */
	private Vector m_certStatus = new Vector();

	/**
	 * Key-pair count of each private-key slot. User certificates are matched to a slot by
	 * comparing their getKeyPairCount with this value. The vector's size is what getKpCount
	 * reports.
	 */
	private Vector m_kpCount = new Vector();

	private boolean m_walletExists;

	/**
	 * The constructor opens no wallet. m_isSaved starts true so that a client with nothing open
	 * never reports unsaved changes.
	 */
	public OwmoClient() {
		debug("Creating Client Object...");

		// loads the native wallet library
		new NZNative();
		debug("Loaded NZNative class");

		nzWalletObj = null;
		m_walletExists = false;
		m_isSaved = true;
	}

	public boolean isDomesticVer() {
		return NZWallet.isSSLLibDomestic();
	}

	public boolean isWalletExists() {
		return m_walletExists;
	}

	/**
	 * nzWalletObj is tested first because getTrustedCertCount dereferences it. A wallet with no
	 * key slots and no trust points is reported as not saveable.
	 */
	public boolean isSaveable() {
		boolean result;

		if (nzWalletObj == null) {
			result = false;
		} else if (getKpCount() > 0 || getTrustedCertCount() > 0) {
			result = true;
		} else {
			// disallow save empty wallet
			result = false;
		}

		return result;
	}

	/**
	 * Compares the argument with the value last stored through setPersonaTypes, which loadWallet,
	 * setPassword and openDownloadedWallet set. A wallet must be open.
	 */
	public boolean isValidPassword(String password) {
		return nzWalletObj.getPersonaTypes().equals(password) ? true : false;
	}

	/**
	 * Returns false and changes nothing when no wallet is open. Otherwise the new value is used by
	 * later calls that read getPersonaTypes, such as createCertificateRequest and
	 * getB64EncPrivateKey.
	 */
	public boolean setPassword(String password) {
		boolean status;

		if (nzWalletObj != null) {
			nzWalletObj.setPersonaTypes(password);
			status = true;

			// set isSaved to false, because changing password
			// cuases wallet modification
			m_isSaved = false;
		} else
			status = false;

		return status;
	}

	/**
	 * Returns 0 when no wallet is open, when m_walletExists is false, or when the index is at or
	 * past the slot count. For example, after a load that finds two slots, index 2 yields 0 rather
	 * than an exception.
	 */
	public int getCertStatus(int certIndex) {
		int status;

		if (nzWalletObj == null || m_walletExists == false
				|| certIndex >= getKpCount()) {
			status = 0;
		} else {
			status = ((Integer) m_certStatus.elementAt(certIndex)).intValue();
		}

		return status;
	}

	/**
	 * Replaces an existing entry only. Vector.setElementAt throws ArrayIndexOutOfBoundsException
	 * for an index at or beyond getKpCount. It does not mark the wallet unsaved.
	 */
	public void setCertStatus(int status, int indx) {
		Integer m_status = new Integer(status);
		m_certStatus.setElementAt(m_status, indx);
	}

	public boolean isSaved() {
		return m_isSaved;
	}

	/**
	 * The rio type is pushed only when marking saved, and only if a wallet is open.
	 */
	private void setSaved(boolean isSaved) {
		m_isSaved = isSaved;
		if (isSaved && nzWalletObj != null)
			nzWalletObj.setRioType(m_rioType);
	}

	public int getPersonaCount() {
		int count = 0;
		if (nzWalletObj != null) // Currently, there is no multiple personas
									// support
			count = 1;
		return count;
	}

	/**
	 * Counts the private-key slots recorded by the last updateStatusKpcount, not the persona's
	 * current state.
	 */
	public int getKpCount() {
		return m_kpCount.size();
	} // getKeyPairCount of the specific persona

	/**
	 * Strips the first five characters when the default WRL starts with "file", so "file:/tmp/w"
	 * becomes "/tmp/w"; any other WRL is returned as is. Returns null if the library throws
	 * NZException.
	 */
	public String getDefaultDirectory() {
		String dir = null;
		try {
			String wrlStr = NZWallet.getDefaultWRL();
			if (wrlStr.startsWith("file")) {
				dir = wrlStr.substring(5);
			} else {
				dir = wrlStr;
			}
		} catch (NZException e) {
			debug(e.toString());
			dir = null;
		}
		return dir;
	}

	/**
	 * Trims the open wallet's WRL and removes any file prefix through getWalletDirFromWRL. A
	 * wallet must be open.
	 */
	public String getWalletDirectory() {
		String wrlStr = nzWalletObj.getWRL();
		if (wrlStr != null) {
			wrlStr = wrlStr.trim();
		}
		return getWalletDirFromWRL(wrlStr);
	}

	/**
	 * Proceeds only when the slot's state is 1. certIndex is passed straight to getCertRequest, so
	 * the slot index is used as the request index. The subject DN has its RDN order reversed, and
	 * the base64 form is re-wrapped with the CERTREQUEST header and footer lengths. Returns null
	 * if the library throws.
	 */
	public OwmoReqCertificate getUserCertReq(int certIndex) {
		debug(" Requesting Certificate Request at index: " + certIndex);

		if (getCertStatus(certIndex) != 1) { // not a certificate request
			debug(" There is no Certificate Request at :" + certIndex);
			return null;
		}

		NZCertReq certReq = null;
		NZPersona persona = null;
		OwmoReqCertificate m_certReq = null;

		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		try {
			certReq = persona.getCertRequest(certIndex);
			m_certReq = new OwmoReqCertificate(
					reverseToken(certReq.getSubName()), certReq.getKeySize(),
					certReq.getKeyType(), formatB64String(
							certReq.toB64Format(), CERTREQUEST));
		} catch (NZException e) {
			debug(e.toString());
			m_certReq = null;
		}

		return m_certReq;

	}

	/**
	 * Proceeds only when the slot's state is 2. The certificate is then found by key-pair count
	 * rather than by position. For example, if slot 1 records key-pair count 7, the first persona
	 * certificate whose getKeyPairCount is 7 is returned. Null results when none matches.
	 */
	public OwmoCertificate getUserCert(int certIndex) {

		debug(" Requesting Certificate at index: " + certIndex);

		if (getCertStatus(certIndex) != 2) { // not a certificate
			debug(" There is no Certificate at :" + certIndex);
			return null;
		}

		NZCertificate certificate = null;
		NZPersona persona = null;
		int certCount = 0;
		int searchKpCount;
		OwmoCertificate m_certificate = null;

		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		if (persona.getCertificateCount() <= 0) {
			debug("Certificate Count <= 0");
			return null;
		}

		certCount = persona.getCertificateCount();
		// Safe to index here because getCertStatus already confirmed that certIndex is below the
		// slot count.
		searchKpCount = ((Integer) m_kpCount.elementAt(certIndex)).intValue();
		debug(" searchKpCount: " + searchKpCount);
		for (int i = 0; i < certCount; i++) {
			certificate = persona.getCertificate(i);
			debug(" Certificate-keyPairCount: "
					+ certificate.getKeyPairCount());
			if (certificate.getKeyPairCount() == searchKpCount) {
				m_certificate = new OwmoCertificate(reverseToken(certificate
						.getSubName()), reverseToken(certificate
						.getIssuerName()), certificate.getVersion(),
						certificate.getSerialNumber(), certificate.getExpiryDate(),
						certificate.getKeySize(), certificate.getKeyType(),
						certificate.getKeyUsage(), certificate.getMD5Digest(),
						certificate.getSHA1Digest());
				return m_certificate;
			}
		}
		debug(" Returning a NULL OwmoCertificate ");
		return null;
	}

	public Object getCertificate(int certIndex) {

		int status;

		NZPersona persona = null;
		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		status = getCertStatus(certIndex);
		// Dispatches on the slot state. Only 1 and 2 yield an object; state 4 and every other
		// value give null.
		switch (status) {
		case 1:
			return getUserCertReq(certIndex);
		case 2:
			return getUserCert(certIndex);
		case 4:
		default:
			return null;
		}
	}

	/**
	 * Reads request 0 directly, with no status check. The persona must hold at least one
	 * certificate request.
	 */
	public String getFirstCertReqDN() {
		String reqDN = null;
		NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		NZCertReq certReq = persona.getCertRequest(0);
		reqDN = reverseToken(certReq.getSubName());

		return reqDN;

	}

	/**
	 * Passes the stored getPersonaTypes value along with the key index to the persona. Any
	 * exception is logged and turned into a null result.
	 */
	public String getB64EncPrivateKey(int index) {
		String pvtKey = null;
		NZPersona persona = null;

		try {
			persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			pvtKey = persona.getB64PrivateKeyData(nzWalletObj
					.getPersonaTypes(), index);
		} catch (Exception e) {
			debug("Get Enc. private key failed");
			pvtKey = null;
		}
		return pvtKey;
	}

	/**
	 * Uses the same key-pair-count match as getUserCert but without the status check. It returns
	 * null when no certificate matches, and also when certIndex is past the slot count, because
	 * the resulting exception is caught.
	 */
	public String getB64UserCert(int certIndex) {
		String b64Cert = null;

		NZCertificate certificate = null;
		NZPersona persona = null;
		int certCount = 0;
		int searchKpCount;

		try {
			persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			certCount = persona.getCertificateCount();
			searchKpCount = ((Integer) m_kpCount.elementAt(certIndex))
					.intValue();
			for (int i = 0; i < certCount; i++) {
				certificate = persona.getCertificate(i);
				if (certificate.getKeyPairCount() == searchKpCount) {
					b64Cert = certificate.toB64Format();
					b64Cert = formatB64String(b64Cert, CERTIFICATE);
					break;
				}
			}
		} catch (Exception e) {
			debug(e.toString());
			b64Cert = null;
		}
		return b64Cert;
	}

	/**
	 * The request index goes straight to getCertRequest. Output is wrapped with the CERTREQUEST
	 * lengths, and any exception gives null.
	 */
	public String getB64CertReq(int idx) {
		String b64Req = null;

		try {
			NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			NZCertReq nzCertReq = persona.getCertRequest(idx);
			b64Req = nzCertReq.toB64Format();
			b64Req = formatB64String(b64Req, CERTREQUEST);
		} catch (Exception e) {
			debug(e.toString());
			b64Req = null;
		}
		return b64Req;
	}

	/**
	 * Trusted certificates share one index space: the UTP entries come first, followed by the PTP
	 * entries. getB64TrustedCert, getTrustedCert and deleteTrustPoint all rely on this order.
	 */
	public int getTrustedCertCount() {
		NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		return persona.getUTPCount() + persona.getPTPCount();
	}

	/**
	 * Maps the combined index onto the two lists. With 3 UTP entries, index 4 selects PTP entry 1.
	 * Returns null if the selected certificate is null or any exception occurs.
	 */
	public String getB64TrustedCert(int certIndex) {
		String b64TrustedCerts = null;
		NZCertificate certificate = null;
		try {
			NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			if (certIndex < persona.getUTPCount())
				certificate = persona.getUTPCertificate(certIndex);
			else
				certificate = persona.getPTPCertificate(certIndex
						- persona.getUTPCount());
			if (certificate == null)
				return null;
			b64TrustedCerts = certificate.toB64Format();
			b64TrustedCerts = formatB64String(b64TrustedCerts, CERTIFICATE);
		} catch (Exception e) {
			debug(e.toString());
			b64TrustedCerts = null;
		}
		return b64TrustedCerts;
	}

	/**
	 * Uses the same index mapping as getB64TrustedCert but catches nothing. Subject and issuer DNs
	 * are returned with their RDN order reversed.
	 */
	public OwmoCertificate getTrustedCert(int certIndex) {

		NZCertificate certificate = null;
		OwmoCertificate m_certificate = null;

		NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		if (certIndex < persona.getUTPCount())
			certificate = persona.getUTPCertificate(certIndex);
		else
			certificate = persona.getPTPCertificate(certIndex
					- persona.getUTPCount());

		debug("Raw DN: " + certificate.getSubName());

		m_certificate = new OwmoCertificate(reverseToken(certificate
				.getSubName()), reverseToken(certificate.getIssuerName()),
				certificate.getVersion(), certificate.getSerialNumber(),
				certificate.getExpiryDate(), certificate.getKeySize(),
				certificate.getKeyType(), certificate.getKeyUsage(),
				certificate.getMD5Digest(), certificate.getSHA1Digest());

		return m_certificate;
	}

	/**
	 * Each entry is the CN value of the subject. getValueFromKey returns the literal text "null"
	 * when there is no CN, which is why that string triggers the getLeftKeyValue fallback. For
	 * example, subject "CN=Root CA,O=Org" yields "Root CA".
	 */
	public String[] getTrustedCertListInfo() {
		int idx;
		int count;
		String sName;
		String value = "";
		OwmoCertificate cert;

		count = getTrustedCertCount();

		String list[] = new String[count];

		for (idx = 0; idx < count; idx++) {
			cert = getTrustedCert(idx);
			sName = cert.getSubjectName();
			value = getValueFromKey(sName, "CN", ",").trim();
			if (value == null || value.length() < 1 || value.equals("null")) {
				value = getLeftKeyValue(sName);
			}
			list[idx] = value;
		}

		return list;
	}

	/**
	 * Each row is three strings: the display name chosen as in getTrustedCertListInfo, the key
	 * size as text, and the expiry date.
	 */
	public Vector getTrustedCertTableInfo() {
		int count;
		int idx;
		int keySize;
		String sName;
		String value = "";
		OwmoCertificate cert = null;
		String row[] = null;
		Vector v = new Vector();

		count = getTrustedCertCount();

		for (idx = 0; idx < count; idx++) {
			row = new String[3];
			cert = getTrustedCert(idx);
			sName = cert.getSubjectName();
			value = getValueFromKey(sName, "CN", ",").trim();
			if (value == null || value.length() < 1 || value.equals("null")) {
				value = getLeftKeyValue(sName);
			}

			row[0] = value;
			keySize = cert.getKeySize();
			row[1] = String.valueOf(keySize);
			row[2] = cert.getExpDate();

			v.addElement(row);
		}
		return v;
	}

	public int getEntTrustedCertCount() {
		NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		return persona.getETPCount();
	}

	/**
	 * Unlike the other certificate getters, subject and issuer names are passed on without
	 * reverseToken.
	 */
	public OwmoCertificate getEntTrustedCert(int idx) {
		NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		NZCertificate cert = persona.getETPCertificate(idx);

		OwmoCertificate m_certificate = new OwmoCertificate(
				cert.getSubName(), cert.getIssuerName(), cert.getVersion(),
				cert.getSerialNumber(), cert.getExpiryDate(),
				cert.getKeySize(), cert.getKeyType(), cert.getKeyUsage(),
				cert.getMD5Digest(), cert.getSHA1Digest());

		return m_certificate;
	}

	/**
	 * The header fields are literal values rather than wallet data. Only the number of entries
	 * comes from the wallet, and each entry is labelled "ETC_" followed by its index, with a fixed
	 * date.
	 */
	public OwmoEntTrustedCertList getEntTrustedCertListInfo() {
		OwmoEntTrustedCertList etcl = new OwmoEntTrustedCertList(
				"Name", "Issuer", 10437474, "August 12' 1998",
				"August 19' 1999", "F0:67:E4:A3:1C:8B:67:E4"
						+ ":A3:1C:8B:67:E4:A3:1C:8B");

		for (int idx = 0; idx < getEntTrustedCertCount(); idx++) {
			etcl.addEntTrustedCertInfo("ETC_" + idx, "12th Aug 99");
		}

		return etcl;
	}

	/**
	 * The new native wallet replaces nzWalletObj. installDefaultCerts then marks it as existing
	 * and saved. The slot vectors are left as they were.
	 */
	public void createNewPKCS11Wallet(String wallet_location, String library, String slotKey) throws NZException {

		nzWalletObj = new NZWallet(wallet_location, library, slotKey);
		
		installDefaultCerts();
    	
	}
	
	/**
	 * Same flow as createNewPKCS11Wallet for an ordinary wallet at the given location. NZException
	 * from the constructor propagates before any certificates are installed.
	 */
	public void createNewEmptyWallet(String wallet_location) throws NZException {
		nzWalletObj = new NZWallet(wallet_location);
		
		installDefaultCerts();
	}
	/**
	 * Attribute keys are upper-cased first, so "cn=Test,o=Org" is sent as "CN=Test,O=Org". The
	 * slot vectors are rebuilt straight after adding the request, so that getKpCount and
	 * getCertStatus include the new slot. Returns false on NZException, and then nothing is marked
	 * unsaved.
	 */
	public boolean createCertificateRequest(String certificateDN, int keySize) {
		boolean status = true;

		certificateDN = setTokenKeyUpperCase(certificateDN);

		try {
			// set isSaved to false, because creating certificate reqeust
			// cuases wallet modification
			nzWalletObj.getPersonabyIndex(PERSONA_INDEX).addCertRequest(
					certificateDN, keySize, nzWalletObj.getPersonaTypes());
			updateStatusKpcount();
			setSaved(false);
		} catch (NZException e) {
			debug(e.toString());
			status = false;
		}
		return status;
	}

	/**
	 * Converts the text to bytes with the platform default charset before installing it.
	 */
	public int installB64Cert(String alias, String b64Certificate) {
		return (installCert(alias, b64Certificate.getBytes()));
	}

	/**
	 * Returns 0 on success, -1 for NZCertChainException and -2 for any other NZException. On
	 * failure the saved flag is left unchanged. The slot vectors are not rebuilt here.
	 */
	public int installCert(String alias, byte[] binCertificate) {
		int status = 0;

		try {
			NZPersona persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			// set isSaved to false, because installing certificate
			// cuases wallet modification
			nzWalletObj.installCerts(persona, alias, binCertificate);
			setSaved(false);
		} catch (NZCertChainException e) {
			debug(e.toString());
			status = -1;
		} catch (NZException e2) {
			debug(e2.toString());
			status = -2;
		}

		return status;
	}

	/**
	 * Points the wallet at the default WRL with a "file:" prefix added, then stores it. If
	 * NZException is thrown, the previous WRL is put back. The wallet is marked saved only when
	 * storeWallet returns true.
	 */
	public boolean storeSysWallet() {
		boolean result;
		String oldLoc = null;
		String newLoc = null;

		try {
			oldLoc = nzWalletObj.getWRL();

			newLoc = getFullWRL(getDefaultWRL());
			debug("Default WRL in storeSysWallet:" + newLoc);
			nzWalletObj.setWRL(newLoc);
			
			result = nzWalletObj.storeWallet();
			if (result)
				setSaved(true);

		} catch (NZException e) {
			nzWalletObj.setWRL(oldLoc);
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * The wallet keeps the new WRL afterwards, so later calls to getWalletDirectory and
	 * deleteWallet use this location. The wallet is marked saved only when the store reports
	 * success.
	 */
	public boolean storeWallet(String location) {
		boolean result;
		String full_location = null;
		try {
			full_location = getFullWRL(location);
			nzWalletObj.setWRL(full_location);

			debug(" WRL Save:" + full_location);

			result = nzWalletObj.storeWallet();
			if (result)
				setSaved(true);
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * Adds the "file:" prefix when needed, sets the WRL and stores the wallet. On success it is
	 * marked saved, and any NZException gives false.
	 */
	public boolean storeAsWallet(String location) {
		boolean result;
		String oldLoc = null;
		String full_location = null;
		try {
			oldLoc = nzWalletObj.getWRL();
			full_location = getFullWRL(location);
			nzWalletObj.setWRL(full_location);

			result = nzWalletObj.storeWallet();
			if (result)
				setSaved(true);
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * Writes the SSO form at the given location. The wallet keeps that WRL, and the saved flag is
	 * not touched.
	 */
	public boolean storeSSOWallet(String location) {
		boolean result;
		String oldLoc = null;
		String full_location = null;
		try {
			oldLoc = nzWalletObj.getWRL();
			full_location = getFullWRL(location);
			nzWalletObj.setWRL(full_location);
			result = nzWalletObj.storeSSOWallet();
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * Clears both slot vectors and releases native memory. nzWalletObj is nulled before
	 * setSaved(true), so no rio type is pushed to the released wallet.
	 */
	public void closeWallet() {

		m_kpCount.removeAllElements();
		m_certStatus.removeAllElements();

		if (nzWalletObj != null) {
			nzWalletObj.freeWalletCMem();
		}
		nzWalletObj = null;
		m_walletExists = false;
		setSaved(true);
	}

	/**
	 * Rebuilds both vectors together from the persona's private keys, so index i in each refers to
	 * the same key. With zero keys the vectors stay empty and getKpCount returns 0.
	 */
	public void updateStatusKpcount() {
		int pvtCount;
		NZPersona persona;
		NZPersonaPvt pvtKey;

		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		pvtCount = persona.getPvtKeyCount();

		m_certStatus.removeAllElements();
		m_kpCount.removeAllElements();

		/* Store the certificates status in Vector certStatus */
		if (pvtCount == 0)
			return;
		for (int i = 0; i < pvtCount; i++) {
			pvtKey = persona.getPersonaPvt(i);
			Integer mstatus = new Integer(pvtKey.getState());
			debug("State: " + pvtKey.getState());
			Integer mkpCount = new Integer(pvtKey.getKeyPairCount());
			debug("KpCount: " + pvtKey.getKeyPairCount());
			m_certStatus.addElement(mstatus);
			m_kpCount.addElement(mkpCount);
		}
	}

	/**
	 * Adds the "file:" prefix to the WRL. Any open wallet is closed before the load is tried, so
	 * after a failure no wallet remains open. On success the WRL and persona-types value are
	 * stored on the new wallet, the slot vectors are rebuilt, and the wallet is marked existing
	 * and saved.
	 */
	public boolean loadWallet(String wrl, String password) {
		boolean status;

		debug("Inside loadwallet");

		String wallet_location = null;
		wallet_location = getFullWRL(wrl);

		try {
			if (nzWalletObj != null) {
				closeWallet();
			}
			nzWalletObj = NZWallet
					.getPersonasWithTypeOld(wallet_location, password);
			if (nzWalletObj == null) {
				status = false;
			} else {
				nzWalletObj.setWRL(wallet_location);
				nzWalletObj.setPersonaTypes(password);
				debug("BEFORE...update KPCOUNT");
				updateStatusKpcount();
				m_walletExists = true;
				setSaved(true);

				status = true;
			}
		} catch (NZException e) {
			debug("Loading exception: " + e.toString());
			status = false;
		}

		return status;
	}

	/**
	 * Counts user certificates held by the persona. This number can differ from getKpCount, which
	 * counts private-key slots.
	 */
	public int getCertCount() {

		NZPersona persona = null;
		int certCount = 0;

		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		certCount = persona.getCertificateCount();

		return certCount;
	}

	/**
	 * When not overwriting and no dpassword is given, the open wallet's stored getPersonaTypes
	 * value is used instead. The call itself still needs an open wallet.
	 */
	public boolean uploadWallet(String directory, String username,
			String userpwd, String dpassword, boolean overwrite) {
		boolean result;

		try {
			if (!overwrite && (dpassword == null || dpassword.length() <= 0)) {
				if (nzWalletObj != null)
					dpassword = nzWalletObj.getPersonaTypes();
			}
			result = nzWalletObj.uploadWallet(directory, username, userpwd,
					dpassword, overwrite);
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}

		return result;
	}

	/**
	 * A throwaway NZWallet performs the download. The bytes are kept in dloadByte for
	 * openDownloadedWallet, and success means only that bytes came back.
	 */
	public boolean downloadWallet(String directory, String username,
			String userpwd, String dpassword) {
		boolean result;

		try {
			if (dpassword == null || dpassword.length() <= 0) {
				if (nzWalletObj != null)
					dpassword = nzWalletObj.getPersonaTypes();
			}
			dloadByte = null;
			dloadByte = new NZWallet().downloadWallet(directory, username,
					userpwd, dpassword);

			if (dloadByte != null) {
				debug("OwmoClient:downloadWallet: successful");
				result = true;
			} else {
				debug("OwmoClient:downloadWallet: failed");
				result = false;
			}
		} catch (NZException e) {
			debug(e.toString());
			dloadByte = null;
			result = false;
		}

		return result;
	}

	/**
	 * The current wallet is replaced only after the downloaded bytes parse, so a failed parse
	 * leaves it open. The old native memory is freed first. The new wallet gets the dpassword
	 * value and rebuilt slot vectors, and is marked unsaved. No WRL is set here.
	 */
	public boolean openDownloadedWallet(String dpassword) {
		boolean result;

		try {
			NZWallet tempWalletObj = null;
			tempWalletObj = new NZWallet();
			if (dloadByte == null) {
				tempWalletObj = null;
				debug("openDownloadedWallet: dloadByte=null");
				result = false;
			} else {
				tempWalletObj = NZWallet.getPersonasWithType(dloadByte,
						dpassword);
				if (tempWalletObj != null) {
					debug("openDownloadedWallet: successful");
					if (nzWalletObj != null) {
						nzWalletObj.freeWalletCMem();
						nzWalletObj = null;
					}
					nzWalletObj = tempWalletObj;
					tempWalletObj = null;
					nzWalletObj.setPersonaTypes(dpassword);
					dloadByte = null;
					updateStatusKpcount();
					m_walletExists = true;
					setSaved(false);
					result = true;
				} else {
					debug("openDownloadedWallet: tempWalletObj=null");
					result = false;
				}
			}
		} catch (Exception e) {
			debug("OwmoClient:openDownloadedWallet failed");
			result = false;
		}

		return result;
	}

	/**
	 * Clears the slot vectors and deletes the wallet file from the current wallet's directory. The
	 * nzWalletObj reference and m_walletExists stay as they were.
	 */
	public boolean deleteWallet() {

		boolean result;
		try {
			m_kpCount.removeAllElements();
			m_certStatus.removeAllElements();
			result = deleteEncWallet(getWalletDirectory());
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Returns false on NZException. The wallet is marked unsaved only when the deletion reports
	 * success.
	 */
	public boolean deleteTrustPoint(int idx) {
		boolean result;
		NZPersona persona;
		NZCertificate certificate;
		try {
			persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			// the same index as getTrustedCert: UTPs first, then PTPs
			if (idx < persona.getUTPCount())
				certificate = persona.getUTPCertificate(idx);
			else
				certificate = persona.getPTPCertificate(idx - persona.getUTPCount());
			result = nzWalletObj.deleteCertOrTP(persona, certificate);
			if (result)
				// set isSaved to false, because deleting trustpoint
				// cuases wallet modification
				setSaved(false);
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * Finds the certificate by the slot's key-pair count, as getUserCert does. Returns false when
	 * nothing matches. The slot vectors are not rebuilt after a deletion.
	 */
	public boolean deleteUserCert(int certIndex) {
		NZPersona persona;
		NZCertificate certificate;
		int certCount = 0;
		int searchKpCount;
		boolean result = false;

		try {
			persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			certCount = persona.getCertificateCount();
			searchKpCount = ((Integer) m_kpCount.elementAt(certIndex))
					.intValue();
			debug(" searchKpCount: " + searchKpCount);
			for (int i = 0; i < certCount; i++) {
				certificate = persona.getCertificate(i);
				debug(" Certificate-keyPairCount: "
						+ certificate.getKeyPairCount());
				if (certificate.getKeyPairCount() == searchKpCount) {
					result = nzWalletObj.deleteCertOrTP(persona, certificate);
					if (result)
						setSaved(false);
					return result;
				}
			}

		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}
		return result;
	}

	/**
	 * The index goes straight to getCertRequest. The wallet is marked unsaved only on success, and
	 * the slot vectors are not rebuilt.
	 */
	public boolean deleteCertificateReq(int certIndex) {
		NZPersona persona;
		NZCertReq certificate;
		boolean result;

		try {
			persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
			certificate = persona.getCertRequest(certIndex);
			result = nzWalletObj.deleteCertRequest(persona, certificate);
			if (result)
				setSaved(false);
		} catch (NZException e) {
			debug(e.toString());
			result = false;
		}

		return result;
	}

	/**
	 * Sizes the buffer from the file length cast to int and reads it. Any exception, including a
	 * missing file, yields an empty array rather than null.
	 */
	public byte[] getCertFromFile(String dir, String name) {
		byte btFile[];
		try {
			File fp = new File(dir, name);
			FileInputStream fis = new FileInputStream(fp);
			btFile = new byte[(int) fp.length()];
			fis.read(btFile);
			fis.close();
		} catch (Exception e) {
			btFile = new byte[0];
		}
		return btFile;
	}

	/**
	 * Returns 0 on success. -2 means name was null, because File(String, String) throws
	 * NullPointerException for a null child. Any other failure, including a null identity, gives
	 * -1.
	 */
	public int writeB64Identity(String identity, String dir, String name) {
		int status;
		try {
			File fp = new File(dir, name);
			FileOutputStream fos = new FileOutputStream(fp);
			fos.write(identity.getBytes());
			fos.flush();
			fos.close();
			status = 0;
		} catch (NullPointerException e) {
			if (name == null)
				status = -2;
			else
				status = -1;
		} catch (Exception e) {
			debug("Exception Caught: " + e.toString());
			status = -1;

		}
		return status;
	}

	/**
	 * Splits info on each delimiter character and takes the first token that begins exactly with
	 * key, returning what follows key and one more character. Given "CN=Bob,O=Acme" and key "CN",
	 * it returns "Bob". A leading space stops a match: in "CN=Bob, O=Acme", key "O" finds "
	 * O=Acme" at index 1 and gives "null". The literal string "null" is returned when nothing
	 * matches or info is null.
	 */
	public static String getValueFromKey(String info, String key, String tokens) {
		StringTokenizer s;
		String s1;
		String value = new String("null");
		if (info != null) {
			s = new StringTokenizer(info, tokens);
			while (s.hasMoreTokens()) {
				s1 = s.nextToken();
				int index = s1.indexOf(key);
				if (index == 0) {
					value = s1.substring(key.length() + 1);
					value = value.trim();
					break;
				} else
					value = new String("null");
			}
		} else
			value = new String("null");
		return value;
	}

	/**
	 * Cuts a fixed header and footer and wraps the body in lines of 76 characters. A body of 170
	 * characters becomes two full lines plus an 18-character tail. trim removes the trailing
	 * newline when the length is an exact multiple, and one newline is then placed before the
	 * footer. Input shorter than header plus footer throws StringIndexOutOfBoundsException.
	 */
	public static String formatB64String(String info, int certType) {
		String result = new String();
		int headerLength = 0;
		int footerLength = 0;
		int lineLength = 76;

		switch (certType) {
		case CERTIFICATE:
			headerLength = 28;
			footerLength = 26;
			break;
		case CERTREQUEST:
			headerLength = 40;
			footerLength = 38;
			break;
		case PRIVATEKEY:
			headerLength = 38;
			footerLength = 36;
			break;
		default:
			return info;
		}

		int length = info.length();
		String header = info.substring(0, headerLength);
		String footer = info.substring(length - footerLength, length);
		String body = info.substring(headerLength, length - footerLength);

		int bodyLength = body.length();
		int lineCount = bodyLength / lineLength;
		int remaincharCount = bodyLength - lineCount * lineLength;
		String line = new String();
		String tempstr = new String();
		int startIndex = 0;
		int endIndex = 0;

		// break the body into lines of lineLength characters
		for (int i = 0; endIndex < bodyLength; i++) {
			startIndex = i * lineLength;
			endIndex = startIndex + lineLength;
			if (endIndex <= bodyLength) {
				line = body.substring(startIndex, endIndex) + "\n";
			} else {
				line = body.substring(startIndex, bodyLength);
			}
			tempstr += line;
		}

		result = header + tempstr.trim() + "\n" + footer;
		return result;
	}

	/**
	 * Takes the text between the first and second '=' and cuts it at its last comma. "CN=Root
	 * CA,O=Org" gives "Root CA", and "CN=\"A, B\",O=X" gives "A, B" once the quotes are stripped.
	 * With fewer than two '=' the substring throws, and name is returned unchanged.
	 */
	public static String getLeftKeyValue(String name) {
		String value = name;
		if (value != null) {
			try {
				int eqInd = value.indexOf("=");

				value = value.substring(eqInd + 1, value.indexOf("=",
						eqInd + 1));

				int index = value.lastIndexOf(",");
				value = value.substring(0, index);

				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);

				}
			} catch (Exception e) {
				value = name;
			}
		}
		return value;

	}

	/**
	 * Reverses the characters of a string. A null argument throws NullPointerException.
	 */
	public static String reverseString(String subStr) {
		char[] in = new char[subStr.length()];
		char[] out = new char[subStr.length()];

		in = subStr.toCharArray();
		int len = in.length;
		for (int i = 0; i < len; i++) {
			out[i] = in[len - i - 1];
		}

		return new String(out);
	}

	/**
	 * Splitting on '=' makes each middle token hold one value and the next key, separated by that
	 * token's last comma. For "C=US, O=Org, CN=Bob" the keys are C, O, CN and the values US, Org,
	 * Bob, which are rebuilt back to front as "CN=Bob, O=Org, C=US". Any exception returns str
	 * unchanged.
	 */
	public static String reverseToken(String str) {

		// reverses the order of the RDNs, not the characters.

		String value = new String();
		int nextTokenStart = 0;

		Vector tokenKeys = new Vector();
		Vector tokenValues = new Vector();

		try {
			StringTokenizer tkn = new StringTokenizer(str, "=");

			int noTokens = tkn.countTokens();
			for (int i = 0; i < noTokens; i++) {
				String nTokenValue = tkn.nextToken();
				nextTokenStart = nTokenValue.lastIndexOf(",");

				if (i == 0)
					tokenValues.addElement(nTokenValue);
				else if (i == noTokens - 1)
					tokenKeys.addElement(nTokenValue);
				else {
					tokenKeys.addElement(nTokenValue.substring(0,
							nextTokenStart).trim());
					tokenValues.addElement(nTokenValue.substring(
							nextTokenStart + 1).trim());
				}
			}

			for (int i = tokenKeys.size() - 1; i >= 0; i--) {
				value += (String) tokenValues.elementAt(i) + "="
						+ (String) tokenKeys.elementAt(i);

				if (i > 0)
					value += ", ";
			}
		} catch (Exception e) {
			value = str;
		}

		return value;
	}

	/**
	 * The first pass records, for each '=' after index 0, where its key begins (just after the
	 * previous comma, or 0) and the '=' position. A final start equal to the length closes the
	 * list. For "cn=Bob,o=Org" the pairs are (0,2) and (6,8) with end 12. Each key segment is
	 * upper-cased, giving "CN=Bob,O=Org".
	 */
	public static String setTokenKeyUpperCase(String name) {
		String newRDN = null, keyWord = null, rdnValue = null, upperRDN = null;
		Vector start = new Vector();
		Vector end = new Vector();
		int startIndex = 0;
		int maxIndex;
		int tempStart, tempEnd;

		try {
			newRDN = name.trim();
			upperRDN = new String();

			if (newRDN != null && newRDN.length() > 0) {
				do {
					startIndex = newRDN.indexOf("=", startIndex + 1);
					if (startIndex >= 0) {
						tempStart = newRDN.lastIndexOf(",", startIndex);
						if (tempStart < 0) {
							tempStart = 0;
						}
						start.addElement(new Integer(tempStart));
						end.addElement(new Integer(startIndex));
					} else {
						start.addElement(new Integer(newRDN.length()));
						break;
					}
				} while (true);

				startIndex = 0;
				// The rebuild stops when its length equals the trimmed input. Input with no '='
				// makes end.elementAt(0) throw, which is caught, so the original name is returned.
				while (upperRDN.length() != newRDN.length()) {
					tempStart = ((Integer) start.elementAt(startIndex))
							.intValue();
					tempEnd = ((Integer) end.elementAt(startIndex)).intValue();
					startIndex++;
					maxIndex = ((Integer) start.elementAt(startIndex))
							.intValue();
					keyWord = newRDN.substring(tempStart, tempEnd);
					keyWord = keyWord.toUpperCase();
					rdnValue = newRDN.substring(tempEnd, maxIndex);
					upperRDN += keyWord + rdnValue;
				}
				name = upperRDN;
			}

		} catch (Exception e) {
			debug(e);
		}

		return name;
	}

	/**
	 * Stores the value only; the wallet receives it at the next setSaved(true). Always returns
	 * true.
	 */
	public boolean setRioType(int rioType) {
		m_rioType = rioType;
		return true;
	}

	public int getRioType() {
		return m_rioType;
	}

	/**
	 * Removes five characters after a "file" prefix, so getFullWRL and this method round-trip
	 * "/tmp/w" through "file:/tmp/w". A null wrl is returned as null.
	 */
	public String getWalletDirFromWRL(String wrl) {
		if (wrl != null && wrl.startsWith("file")) {
			return wrl.substring(5);
		} else
			return wrl;
	}

	public String getDefaultWRL() {
		String wrl = null;
		try {
			wrl = NZWallet.getDefaultWRL();
		} catch (NZException e) {
			debug(e.toString());
			wrl = null;
		}
		return wrl;
	}

	/**
	 * Adds "file:" only when it is missing, so the call can be repeated without stacking prefixes.
	 * Null passes through unchanged.
	 */
	public String getFullWRL(String wrl) {
		if (wrl != null && !wrl.startsWith("file:")) {
			wrl = "file:" + wrl;
		}
		return wrl;
	}

	/**
	 * Returns the result of File.delete. When neither file exists, deleting the second, missing
	 * file returns false.
	 */
	public boolean deleteEncWallet(String dir) {
		boolean ret;
		File f = null;
		try {
			// look for ewallet.p12; if it is missing, delete ewallet.der
			f = new File(dir, "ewallet.p12");
			if (f.exists()) {
				ret = f.delete();
			} else {
				f = new File(dir, "ewallet.der");
				ret = f.delete();
			}
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	private static void debug(String s) {
		AdminTRACE.out("OwmoClient: " + s);
	}

	private static void debug(Exception e) {
		AdminTRACE.out("OwmoClient: " + e.toString());
	}

	/**
	 * Reports 0 or 1 only, however many aliases the secret store holds.
	 */
	public int secretCount() {
		if (getSecretStoreAliasTableInfo().size() == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Each row holds the alias in column 0 and empty strings in the other two, matching the
	 * three-column shape of getTrustedCertTableInfo.
	 */
	public Vector getSecretStoreAliasTableInfo() {
		NZPersona persona;
		Vector v = new Vector();
		String[] row = null;

		persona = nzWalletObj.getPersonabyIndex(PERSONA_INDEX);
		AdminTRACE.out("OwmoClient: secret store length "
				+ persona.getSecretStoreAliasA().length);
		for (int idx = 0; idx < persona.getSecretStoreAliasA().length; idx++) {
			AdminTRACE.out("OwmoClient: secret store entry " + idx + " "
					+ persona.getSecretStoreAliasA()[idx]);
			row = new String[3];
			row[0] = persona.getSecretStoreAliasA()[idx];
			row[1] = "";
			row[2] = "";

			v.addElement(row);
		}
		return v;
	}

	/**
	 * Returns false without calling the library when m_walletExists is false. That flag is set by
	 * loading, opening a download or installDefaultCerts. NZException from the conversion
	 * propagates to the caller.
	 */
	public boolean convertToPKCS11(String library,String tokenName) throws NZException {
		boolean status;

		if (!m_walletExists)
			return status = false;

		status = nzWalletObj.convertToPKCS11(library,tokenName);

		return status;
	}

	/**
	 * Asks the wallet only once m_walletExists is true; otherwise it returns false. The PKCS11
	 * getters and setters below use this as their guard.
	 */
	public boolean isPKCS11Wallet() {
		boolean status = false;

		if (!m_walletExists)
			return status = false;

		status = nzWalletObj.containsPKCS11Info();

		return status;
	}

	/**
	 * Returns null for a wallet that holds no PKCS11 information.
	 */
	public String getPKCS11Library() {
		String status = null;

		if (!isPKCS11Wallet())
			return status = null;

		status = nzWalletObj.getPKCS11Library();

		return status;
	}
	
	public String getPKCS11Token() {
		String status = null;

		if (!isPKCS11Wallet())
			return status = null;

		status = nzWalletObj.getPKCS11Token();

		return status;
	}

	public boolean setPKCS11Library(String library) {
		boolean status = false;

		if (!isPKCS11Wallet())
			return status = false;

		status = nzWalletObj.setPKCS11Library(library);

		return status;
	}

	/**
	 * Returns false without changing anything unless the open wallet holds PKCS11 information.
	 */
	public boolean setPKCS11Pwd(String pwd) {
		boolean status = false;

		if (!isPKCS11Wallet())
			return status = false;

		status = nzWalletObj.setPKCS11Pwd(pwd);

		return status;
	}

	/**
	 * Returns true whenever it returns normally. A failing PKCS11 test shows up only as
	 * NZException from testPKCS11Wallet, and non-PKCS11 wallets are not tested.
	 */
	public boolean testWallet() throws NZException {
		boolean status = true;

		if (isPKCS11Wallet())
			nzWalletObj.testPKCS11Wallet();
		return status;
	}
	
	
	/**
	 * Installs a fixed set of base64 certificates under one alias into a newly created wallet.
	 * Each installB64Cert result is ignored, so a failed install does not stop the ones after it.
	 */
	private void installDefaultCerts() {
        
        installB64Cert ("NZDST_CLEAR_PTP",
                      "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEDJQM89Q0VbzXIGtZVxPyCUwDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAxIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTIwMDEwNzIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAxIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDlGb9to1ZhLZlIcfZn3rmN67eehoAKkQ76OCWvRoiC5XOooJskXQ0fzGVuDLDQVoQYh5oGmxChc9+0WDlrbsH2FdWoqD+qEgaNMax/sDTXjzRniAnNFBHiTkVWaR94AoDa3EeRKbs2yWNcxeDXLYd7obcysHswuiovMaruo2fa2wIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAEtEZmBoZOSYG/OwcuaViXzde7OVwB0u2NgZ0C00PcZQmhCGjKo/O6gE/DdSlcPZydvN8oYGxLEb8IKIMEKOF1AcZHq4PplJdJf8rAJD+5YMVgQlDHx8h50kp9jwMim1pN9dokzFFjKoQvZFprY2ueC/ZTaTwtLXa9zeWdaiNfhF\n-----END CERTIFICATE-----\n");
       
        installB64Cert ("NZDST_CLEAR_PTP",
                      "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEC0b/EoXjaOR6+f/9YtFvgswDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAyIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAyIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2WoujDWojg4BrzzmH9CETMwZMJaLtVRKXxaeAufqDwSCg+i8VDXyhYGt+eSz6Bg86rvYbb7HS/y8oUl+DfUvEerf4Zh+AVPy3wo5ZShRXRtGak75BkQO7FYCTXOvnzAhsPz6zSvz/S2wj1VCCJkQZjiPDceoZJEcEnnW/yKYAHwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBAIobK/o5wXTXXtgZZKJYSi034DNHD6zt96rbHuSLBlxgJ8pFUs4W7z8GZOeUaHxgMxURaa+dYo2jA1Rrpr7l7gUYYAS/QoD90KioHgE796Ncr6Pc5iaAIzy4RHT3Cq5Ji2F4zCS/iIqnDupzGUH9TQPwiNHleI2lKk/2lw0Xd8rY\n-----END CERTIFICATE-----\n");
        
        installB64Cert ("NZDST_CLEAR_PTP",
                      "-----BEGIN CERTIFICATE-----\nMIICPDCCAaUCEHC65B0Q2Sk0tjjKewPMur8wDQYJKoZIhvcNAQECBQAwXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MB4XDTk2MDEyOTAwMDAwMFoXDTI4MDgwMTIzNTk1OVowXzELMAkGA1UEBhMCVVMxFzAVBgNVBAoTDlZlcmlTaWduLCBJbmMuMTcwNQYDVQQLEy5DbGFzcyAzIFB1YmxpYyBQcmltYXJ5IENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDJXFme8huKARS0EN8EQNvjV69qRUCPhAwL0TPZ2RHP7gJYHyX3KqhEBarsAx94f56TuZoAqiN91qyFomNFx3InzPRMxnVx0jnvT0Lwdd8KkMaOIG+YD/isI19wKTakyYbnsZogy1Olhec9vn2a/iRFM9x2Fe0PonFkTGUugWhFpwIDAQABMA0GCSqGSIb3DQEBAgUAA4GBALtMEivPLCYATxQT3ab7/AoRhIzzKBxnki98tsX63/Dolbwdj2wsqFHMc9ikwFPwTtYmwHYBV4GSXiHx0bH/59AhWM1pF+NEHJwZRDmJXNycAA9WjQKZ7aKQRUzkuxCkPfAyAw7xzvjoyVGM5mKf5p/AfbdynMk2OmufTqj/ZA1k\n-----END CERTIFICATE-----\n");
        
        // This entry takes its certificate text from a constant on NZWallet instead of a literal.
        installB64Cert ("NZDST_CLEAR_PTP",
                NZWallet.rsaSecureStvAuth);

        installB64Cert("NZDST_CLEAR_PTP",
                "-----BEGIN CERTIFICATE-----\nMIIB+jCCAWMCAgGjMA0GCSqGSIb3DQEBBAUAMEUxCzAJBgNVBAYTAlVTMRgwFgYDVQQKEw9HVEUgQ29ycG9yYXRpb24xHDAaBgNVBAMTE0dURSBDeWJlclRydXN0IFJvb3QwHhcNOTYwMjIzMjMwMTAwWhcNMDYwMjIzMjM1OTAwWjBFMQswCQYDVQQGEwJVUzEYMBYGA1UEChMPR1RFIENvcnBvcmF0aW9uMRwwGgYDVQQDExNHVEUgQ3liZXJUcnVzdCBSb290MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC45k+625h8cXyvRLfTD0bZZOWTwUKOx7pJjTUteueLveUFMVnGsS8KDPufpz+iCWaEVh43KRuH6X4MypqfpX/1FZSj1aJGgthoTNE3FQZor734sLPwKfWVWgkWYXcKIiXUT0Wqx73llt/51KiOQswkwB6RJ0q1bQaAYznEol44AwIDAQABMA0GCSqGSIb3DQEBBAUAA4GBABKzdcZfHeFhVYAA1IFLezEPI2PnPfMD+fQ2qLvZ46WXTeorKeDWanOB5sCJo9Px4KWlIjeaY8JIILTbcuPI9tl8vrGvU9oUtCG41tWW4/5ODFlitppK+ULdjG+BqXH/9ApybW1EDp3zdHSo1TRJ6V6e6bR64eVaH4QwnNOfpSXY\n-----END CERTIFICATE-----\n");

        installB64Cert("NZDST_CLEAR_PTP",
                "-----BEGIN CERTIFICATE-----\nMIICWjCCAcMCAgGlMA0GCSqGSIb3DQEBBAUAMHUxCzAJBgNVBAYTAlVTMRgwFgYDVQQKEw9HVEUgQ29ycG9yYXRpb24xJzAlBgNVBAsTHkdURSBDeWJlclRydXN0IFNvbHV0aW9ucywgSW5jLjEjMCEGA1UEAxMaR1RFIEN5YmVyVHJ1c3QgR2xvYmFsIFJvb3QwHhcNOTgwODEzMDAyOTAwWhcNMTgwODEzMjM1OTAwWjB1MQswCQYDVQQGEwJVUzEYMBYGA1UEChMPR1RFIENvcnBvcmF0aW9uMScwJQYDVQQLEx5HVEUgQ3liZXJUcnVzdCBTb2x1dGlvbnMsIEluYy4xIzAhBgNVBAMTGkdURSBDeWJlclRydXN0IEdsb2JhbCBSb290MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVD6C28FCc6HrHiM3dFw4usJTQGz0O9pTAipTHBsiQl8i4ZBp6fmw8U+E3KHNgf7KXUwefU/ltWJTSr41tiGeA5u2ylc9yMcqlHHK6XALnZELn+aks1joNrI1CqiQBOeacPwGFVw1Yh0X404Wqk2kmhXBIgD8SFcd5tB8FLztimQIDAQABMA0GCSqGSIb3DQEBBAUAA4GBAG3rGwnpXtlR22ciYaQqPEh346B8pt5zohQDhT37qw4wxYMWM4ETCJ57NE7fQMh017l93PR2VX2bY1QY6fDq81yx2YtCHrnAlU66+tXifPVoYb+O7AWXX1uw16OFNMQkpw0PlZPvy5TYnh+dXIVtx6quTx8itc2VrbqnzPmrC3p/\n-----END CERTIFICATE-----\n");
        installB64Cert ("NZDST_CLEAR_PTP",
        		"-----BEGIN CERTIFICATE-----\nMIIE2DCCBEGgAwIBAgIEN0rSQzANBgkqhkiG9w0BAQUFADCBwzELMAkGA1UEBhMCVVMxFDASBgNVBAoTC0VudHJ1c3QubmV0MTswOQYDVQQLEzJ3d3cuZW50cnVzdC5uZXQvQ1BTIGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDE5OTkgRW50cnVzdC5uZXQgTGltaXRlZDE6MDgGA1UEAxMxRW50cnVzdC5uZXQgU2VjdXJlIFNlcnZlciBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw05OTA1MjUxNjA5NDBaFw0xOTA1MjUxNjM5NDBaMIHDMQswCQYDVQQGEwJVUzEUMBIGA1UEChMLRW50cnVzdC5uZXQxOzA5BgNVBAsTMnd3dy5lbnRydXN0Lm5ldC9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMTk5OSBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQDNKIM0VBuJ8w+vN5Ex/68xYMmo6LIQaO2f55M28Qpku0f1BBc/I0dNxScZgSYMVHINiC3ZH5oSn7yzcdOAGT9HZnuMNSjSuQrfJNqc1lB5gXpa0zf3wkrYKZImZNHkmGw6AIr1NJtl+O3jEP/9uElY3KDegjlrgbEWGWG5VLbmQwIBA6OCAdcwggHTMBEGCWCGSAGG+EIBAQQEAwIABzCCARkGA1UdHwSCARAwggEMMIHeoIHboIHYpIHVMIHSMQswCQYDVQQGEwJVUzEUMBIGA1UEChMLRW50cnVzdC5uZXQxOzA5BgNVBAsTMnd3dy5lbnRydXN0Lm5ldC9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMTk5OSBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MQ0wCwYDVQQDEwRDUkwxMCmgJ6AlhiNodHRwOi8vd3d3LmVudHJ1c3QubmV0L0NSTC9uZXQxLmNybDArBgNVHRAEJDAigA8xOTk5MDUyNTE2MDk0MFqBDzIwMTkwNTI1MTYwOTQwWjALBgNVHQ8EBAMCAQYwHwYDVR0jBBgwFoAU8BdiE1U9s/8KAGv7UISX8+1i0BowHQYDVR0OBBYEFPAXYhNVPbP/CgBr+1CEl/PtYtAaMAwGA1UdEwQFMAMBAf8wGQYJKoZIhvZ9B0EABAwwChsEVjQuMAMCBJAwDQYJKoZIhvcNAQEFBQADgYEAkNwwAvpkdMKnCqV8IY00F6j7Rw7/JXyNEwr75Ji174z4xRAN95K+8cPV1ZVqBLssziY2ZcgxxufuP+NXdYR6Ee9GTxj005i7qIcyunL2POI9n9cd2cNgQ4xYDiKWL2KjLB+6rQXvqzJ4h6BUcxm1XAX5Uj5tLUUL9wqT6u0G+bI=-----END CERTIFICATE-----\n");
        installB64Cert ("NZDST_CLEAR_PTP",
        		"-----BEGIN CERTIFICATE-----\nMIIEXDCCA0SgAwIBAgIEOGO5ZjANBgkqhkiG9w0BAQUFADCBtDEUMBIGA1UEChMLRW50cnVzdC5uZXQxQDA+BgNVBAsUN3d3dy5lbnRydXN0Lm5ldC9DUFNfMjA0OCBpbmNvcnAuIGJ5IHJlZi4gKGxpbWl0cyBsaWFiLikxJTAjBgNVBAsTHChjKSAxOTk5IEVudHJ1c3QubmV0IExpbWl0ZWQxMzAxBgNVBAMTKkVudHJ1c3QubmV0IENlcnRpZmljYXRpb24gQXV0aG9yaXR5ICgyMDQ4KTAeFw05OTEyMjQxNzUwNTFaFw0xOTEyMjQxODIwNTFaMIG0MRQwEgYDVQQKEwtFbnRydXN0Lm5ldDFAMD4GA1UECxQ3d3d3LmVudHJ1c3QubmV0L0NQU18yMDQ4IGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDE5OTkgRW50cnVzdC5uZXQgTGltaXRlZDEzMDEGA1UEAxMqRW50cnVzdC5uZXQgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkgKDIwNDgpMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArU1LqRKGsuqjIAcVFmQqK0vRvwtKTY7tgHalZ7d4QMBzQshowNtTK91euHaYNZOLGp18EzoOH1u3Hs/lJBQesYGpjX24zGtLA/ECDNyrpUAkAH90lKGdCCmziAv1h3edVc3kw37XamSrhRSGlVuXMlBvPci6Zgzj/L24ScF2iUkZ/cCovYmjZy/Gn7xxGWC4LeksyZB2ZnuU4q941mVTXTzWnLLPKQP5L6RQstRIzgUyVYr9smRMDuSYB3Xbf9+5CFVghTAp+XtIpGmG4zU/HoZdenoVve8AjhUiVBcAkCaTvA5JaJG/+EfTnZVCwQ5N328mz8MYIWJmQ3DW1cAH4QIDAQABo3QwcjARBglghkgBhvhCAQEEBAMCAAcwHwYDVR0jBBgwFoAUVeSB0RGAvtiJuQijMfmhJAkWuXAwHQYDVR0OBBYEFFXkgdERgL7YibkIozH5oSQJFrlwMB0GCSqGSIb2fQdBAAQQMA4bCFY1LjA6NC4wAwIEkDANBgkqhkiG9w0BAQUFAAOCAQEAWUesIYSKF8mciVMeuoCFGsY8Tj6xnLZ8xpJdGGQC49MGCBFhfGPjK50xA3B20qMooPS7mmNz7W3lKtvtFKkrxjYR0CvrB4ul2p5cGZ1WEvVUKcgF7bISKo30Axv/55IQh7A6tcOdBTcSo8f0FbnVpDkWm1M6I5HxqIKiaohowXkCIryqptau37AUX7iH0N18f3v/rxzP5tsHrV7bhZ3QKw0z2wTR5klAEyt2+z7pnIkPFc4YsIV4IU9rTw76NmfNB/L/CNDi3tm/Kq+4h4YhPATKt5Rof8886ZjXOP/swNlQ8C5LWK5Gb9Auw2DaclVyvUxFnmG6v4SBkgPR0ml8xQ==-----END CERTIFICATE-----\n");

        installB64Cert ("NZDST_CLEAR_PTP",
        		"-----BEGIN CERTIFICATE-----\nMIIElTCCA/6gAwIBAgIEOJsRPDANBgkqhkiG9w0BAQQFADCBujEUMBIGA1UEChMLRW50cnVzdC5uZXQxPzA9BgNVBAsUNnd3dy5lbnRydXN0Lm5ldC9TU0xfQ1BTIGluY29ycC4gYnkgcmVmLiAobGltaXRzIGxpYWIuKTElMCMGA1UECxMcKGMpIDIwMDAgRW50cnVzdC5uZXQgTGltaXRlZDE6MDgGA1UEAxMxRW50cnVzdC5uZXQgU2VjdXJlIFNlcnZlciBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0wMDAyMDQxNzIwMDBaFw0yMDAyMDQxNzUwMDBaMIG6MRQwEgYDVQQKEwtFbnRydXN0Lm5ldDE/MD0GA1UECxQ2d3d3LmVudHJ1c3QubmV0L1NTTF9DUFMgaW5jb3JwLiBieSByZWYuIChsaW1pdHMgbGlhYi4pMSUwIwYDVQQLExwoYykgMjAwMCBFbnRydXN0Lm5ldCBMaW1pdGVkMTowOAYDVQQDEzFFbnRydXN0Lm5ldCBTZWN1cmUgU2VydmVyIENlcnRpZmljYXRpb24gQXV0aG9yaXR5MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDHwV9OcfHO8GCGD9JYf9Mzly0XonUwtZZkJi9ow0SrqHXmAGc0V55lxyKbc+bT3QgON1WqJUaBbL3+qPZ1V1eMkGxKwz6LS0MKyRFWmponIpnPVZ5h2QLifLZ8OAfc439PmrkDQYC2dWcTC5/oVzbIXQA23mYU2m52H083jIITiQIDAQABo4IBpDCCAaAwEQYJYIZIAYb4QgEBBAQDAgAHMIHjBgNVHR8EgdswgdgwgdWggdKggc+kgcwwgckxFDASBgNVBAoTC0VudHJ1c3QubmV0MT8wPQYDVQQLFDZ3d3cuZW50cnVzdC5uZXQvU1NMX0NQUyBpbmNvcnAuIGJ5IHJlZi4gKGxpbWl0cyBsaWFiLikxJTAjBgNVBAsTHChjKSAyMDAwIEVudHJ1c3QubmV0IExpbWl0ZWQxOjA4BgNVBAMTMUVudHJ1c3QubmV0IFNlY3VyZSBTZXJ2ZXIgQ2VydGlmaWNhdGlvbiBBdXRob3JpdHkxDTALBgNVBAMTBENSTDEwKwYDVR0QBCQwIoAPMjAwMDAyMDQxNzIwMDBagQ8yMDIwMDIwNDE3NTAwMFowCwYDVR0PBAQDAgEGMB8GA1UdIwQYMBaAFMtswGvjuz7L/CKc/vuLkpyw8m4iMB0GA1UdDgQWBBTLbMBr47s+y/winP77i5KcsPJuIjAMBgNVHRMEBTADAQH/MB0GCSqGSIb2fQdBAAQQMA4bCFY1LjA6NC4wAwIEkDANBgkqhkiG9w0BAQQFAAOBgQBi24GRzsiad0Iv7L0no1MPUBvqTpLwqa+poLpIYcvvyQbvH9X07t9WLebKahlzqlO+krNQAraFJnJj2HVQYnUUt7NQGj/KEQALhUVpbbalrlHhStyCP2yMNLJ3a9kC9n8O6mUE8c1UyrrJzOCE98g+EZfTYAkYvAX/bIkz8OwVDw==-----END CERTIFICATE-----\n");
                
        // A new wallet is flagged as present and saved even though nothing has been stored yet.
        // setSaved also pushes the current rio type into it.
        m_walletExists = true;
        setSaved(true);
	}
}

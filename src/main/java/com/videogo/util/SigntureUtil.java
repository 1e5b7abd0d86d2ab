/*
 * Reads signing certificates from two places: the installed package, through the package manager,
 * and the running APK's classes.dex entry. It turns them into X.509 public keys, Base64 strings, a
 * hash code or log lines. verifySignature joins the two: it gets the package keys from
 * getPackagePublicKeys and reads classes.dex through getEntryCertificates, then accepts when any
 * entry key equals any package key. Many methods catch failures and return null, 0 or false
 * instead of throwing.
 */
package com.videogo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.videogo.privacy.PrivacyMethod;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SigntureUtil {

	public static PublicKey[] getPackagePublicKeys(final Context ctx,
			final String pkg) throws Throwable {

		final PackageManager pkgMgr = ctx.getPackageManager();

		try {
			final PackageInfo pkgInfo = PrivacyMethod.getPackageInfo(pkgMgr,
					pkg, PackageManager.GET_SIGNATURES);

			// A missing package info or versionName gives the same null as an unknown package.
			if (pkgInfo == null || pkgInfo.versionName == null)
				return null;

			return getPublicKeys(pkgInfo);

		} catch (final PackageManager.NameNotFoundException ignore) {
		} catch (final Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	public static PublicKey[] getPublicKeys(final PackageInfo pkgInfo) {
		try {
			final Signature[] signatures = pkgInfo.signatures;
			if (signatures == null || signatures.length == 0)
				return null;

			final int len = signatures.length;

			// Keys keep the signature order, so pks[i] comes from signatures[i].
			final PublicKey[] pks = new PublicKey[len];

			for (int i = 0; i < len; i++) {
				// Each signature's bytes are parsed as an X.509 certificate, and one bad
				// certificate makes the whole result null, not just that slot.
				final byte[] binarySignature = pkgInfo.signatures[i]
						.toByteArray();
				final InputStream in = new ByteArrayInputStream(binarySignature);
				final CertificateFactory certFactory = CertificateFactory
						.getInstance("X.509");

				final X509Certificate cert = (X509Certificate) certFactory
						.generateCertificate(in);
				pks[i] = cert.getPublicKey();
			}

			return pks;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Certificate[] getEntryCertificates(JarFile jf, JarEntry je) {
		Certificate[] certs = null;
		try {
			byte[] readBuffer = new byte[1024];
			InputStream is = jf.getInputStream(je);
			while (is.read(readBuffer, 0, readBuffer.length) != -1) {
				// the entry must be read fully before its certificates are available
			}
			is.close();

			if (je != null) {
				// getCertificates gives null for an unsigned entry, which callers treat as having
				// nothing to compare.
				certs = je.getCertificates();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return certs;
	}

	public static boolean checkcrc(final Context ctx) {
		ZipFile zipfile = null;
		boolean bFind = false;
		try {
			final String apkPath = ctx.getPackageCodePath();
			zipfile = new ZipFile(apkPath);
			final ZipEntry entry = zipfile.getEntry("classes.dex");
			// A zero CRC counts as not found, and an IOException while opening the APK also leaves
			// the result false.
			if (entry.getCrc() != 0L) {
				bFind = true;
			}

		} catch (IOException e) {

		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bFind;
	}

	public static String[] getPublicKeyString(final PackageInfo pkgInfo) {
		final PublicKey[] retPk = getPublicKeys(pkgInfo);
		if (retPk==null || retPk.length == 0) {
			return null;

		}
		else {
			final String[] retPkStr = new String[retPk.length];
			for (int i = 0; i < retPk.length; i++) {
				// Base64.DEFAULT wraps long output and ends it with a newline, so compare against
				// strings encoded the same way.
				retPkStr[i] = Base64.encodeToString(retPk[i].getEncoded(), Base64.DEFAULT);
			}
			return retPkStr;
		}
	}

	public static int getSignature(final Context ctx, final String pkg)
			throws Throwable {
		final PackageManager pkgMgr = ctx.getPackageManager();
		try {
			final PackageInfo pkgInfo = PrivacyMethod.getPackageInfo(pkgMgr,
					pkg, PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed, and 0 on any failure cannot be told apart from a
			// real hash of 0.
			return pkgInfo.signatures[0].hashCode();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static void parseSignature(final byte[] signature) {

		CertificateFactory certFactory ;
		try {
			certFactory = CertificateFactory.getInstance("X.509");

			final X509Certificate cert = (X509Certificate) certFactory
					.generateCertificate(new ByteArrayInputStream(signature));

			// The parsed fields are only logged, and the method returns nothing.
			final String pubKey = cert.getPublicKey().toString();
			final String signNumber = cert.getSerialNumber().toString();
			Log.i("Signture", "signName:" + cert.getSigAlgName()); 
			Log.i("Signture", "pubKey:" + pubKey); 
			Log.i("Signture", "signNumber:" + signNumber); 
			Log.i("Signture", "subjectDN:" + cert.getSubjectDN().toString());
		} catch (CertificateException e) {
			 
			e.printStackTrace();
		}
	 
	}

	public static boolean verifySignature(final Context ctx, final String pkg) throws Throwable {

		// Starting at true means that no package keys, or an exception before the comparison, both
		// leave the APK accepted.
		boolean isFileValidated = true;
		final String apkPath = ctx.getPackageCodePath();
				try {

					final PublicKey[] pks = getPackagePublicKeys(ctx, pkg);

					if (pks == null || pks.length == 0)
						return isFileValidated;

					final JarFile jarFile = new JarFile(apkPath);
					try {
					final JarEntry jarEntry = jarFile.getJarEntry("classes.dex");

					final Certificate[] certs = getEntryCertificates(jarFile,
							jarEntry);

					// The result becomes false only when classes.dex has certificates, and then a
					// key match is required. For example, certs {A} against pks {B, A} matches at
					// j=1 and gives true.
					if (certs != null && certs.length > 0) {
						isFileValidated = false;

						// The labeled break leaves both loops on the first match.
						main: for (int i = 0; i < certs.length; i++) {
							final PublicKey certPublicKey = certs[i]
									.getPublicKey();

							for (int j = 0; j < pks.length; j++) {
								if (certPublicKey.equals(pks[j])) {
									isFileValidated = true;
									break main;
								}
							}
						}
					}
					} finally {
						// Closing in finally releases the jar even when reading the entry throws.
						jarFile.close();
					}
				} catch (final Exception e) {
				}
			return isFileValidated;
	}
	

}

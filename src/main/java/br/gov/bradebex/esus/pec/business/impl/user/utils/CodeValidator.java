package br.gov.bradebex.esus.pec.business.impl.user.utils;

import br.gov.bradebex.esus.constants.EsusCommunConstants;

import com.google.gwt.core.client.impl.Md5Digest;

import java.math.BigInteger;
import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

public class CodeValidator {
	public static Charset UTF8 = Charset.forName("UTF-8");
	
	public static final String AUTO_GENERATED = "AUTO_GENERATED";
	public static final String TREINAMENTO = "TREINAMENTO";

	/**
	 * Gera a chave assinada para usar de base na validação.
	 * 
	 * @param municipioId Id do municipio
	 * @param cpf CPF do usuario
	 * @param macAddress MAC address usado na chave; se ausente, usa um valor padrao
	 * @return chave assinada
	 */
	public static String generateSignKey(int type, long municipioId, String cpf, byte[] macAddress) {
		
		// A missing or empty MAC falls back to a fixed default, so a key can still be built.
		if (macAddress == null || macAddress.length==0){
			macAddress = new byte[] { 0x00, 0x0c, 0x29, 0x46, (byte) 0xfc, 0x10 };
		}

		StringBuilder sb = new StringBuilder();
		sb.append("{type:");
		sb.append(type);
		sb.append(",municipio:");
		sb.append(municipioId);
		sb.append(",cpf:");
		sb.append(cpf);
		sb.append(",app.treinamento:");
		// The training flag is part of the hashed text, so training and normal installs get
		// different keys.
		sb.append(EsusCommunConstants.IS_APP_TREINAMENTO);
		sb.append("}");

		Md5Digest digester = new Md5Digest();
		byte[] byteKey = digester.digest(sb.toString().getBytes(UTF8));

		// BigInteger reads the bytes as signed two's complement; abs() keeps the minus sign out of
		// the digits.
		String macCode = new BigInteger(macAddress).abs().toString();
		String checkCode = BarCodeModulo10.getChecker(byteKey);
		
		// Both strings are zero-padded to one length and then interleaved digit by digit, e.g. mac
		// "12" and check "345" give "031425".
		int iSize = Math.max(macCode.length(), checkCode.length());
		
		macCode = org.apache.commons.lang3.StringUtils.leftPad(macCode, iSize, '0');
		checkCode = org.apache.commons.lang3.StringUtils.leftPad(checkCode, iSize, '0');
		
		
		sb = new StringBuilder();
		for( int i = 0; i< iSize; i++){
			sb.append(macCode.charAt(i));
			sb.append(checkCode.charAt(i));
		}

		return sb.toString();
	}

	/**
	 * Resolve o authKey efetivo.
	 * 
	 * @return authKey efetivo
	 */
	public static String resolveInstallationKey(String authKey, boolean multimunicipal) {
		// Training mode takes precedence over multimunicipal.
		if (EsusCommunConstants.IS_APP_TREINAMENTO) {
			return TREINAMENTO;
		} else if (multimunicipal) {
			return AUTO_GENERATED;
		} else {
			return authKey;
		}
	}

	/**
	 * Verifica se a authKey eh valida para a assinatura especificada.
	 * 
	 * @return se eh valida ou nao
	 */
	public static boolean validateInstallationKey(String signKey, String authKey, boolean multimunicipal) {
		// The expected sentinel follows the same order as resolveInstallationKey. A blank key in
		// normal mode is always rejected.
		if (EsusCommunConstants.IS_APP_TREINAMENTO) {
			return TREINAMENTO.equals(authKey);
		} else if (multimunicipal) {
			return AUTO_GENERATED.equals(authKey);
		} else if (StringUtils.isNotBlank(authKey)) {
			return br.gov.authorizer.validate.KeyValidator.isValidKey(signKey, authKey);
		} else {
			return false;
		}
	}

	/**
	 * Resolve o admKey efetivo.
	 * 
	 * @return admKey efetivo
	 */
	public static String resolveAdmKey(String authKey) {
		if (EsusCommunConstants.IS_APP_TREINAMENTO) {
			return TREINAMENTO;
		} else {
			return authKey;
		}
	}

	/**
	 * Verifica se a authKey eh valida para a assinatura especificada.
	 * 
	 * @return se eh valida ou nao
	 */
	public static boolean validateAdmKey(String signKey, String authKey) {
		// Same rules as validateInstallationKey, without the multimunicipal case.
		if (EsusCommunConstants.IS_APP_TREINAMENTO) {
			return TREINAMENTO.equals(authKey);
		} else if (StringUtils.isNotBlank(authKey)) {
			return br.gov.authorizer.validate.KeyValidator.isValidKey(signKey, authKey);
		} else {
			return false;
		}
	}

}

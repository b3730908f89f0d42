/*
 * Holds a shared select mapping for the home-care condition flags of tbFatAtendimentoDomiciliar.
 * Query commands that build history DTOs call it to fill a Select with the same column-to-property
 * pairs.
 */
package br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendimentoDomiciliar.tbFatAtendimentoDomiciliar;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoCondicoesAvaliadasDto;
import br.ufsc.bridge.querydsl.selection.Select;

public class AtencaoDomiciliarQueryCommandUtils {

	/**
	 * Binds each of the 24 stCondic* columns to its property on the given meta, so one call
	 * configures all the condition flags at once. The caller's query must range over
	 * tbFatAtendimentoDomiciliar, because every column comes from that path. The meta is a
	 * parameter, so any DTO described by an MHistoricoCondicoesAvaliadasDto can reuse the mapping.
	 * Column and property names differ; for example stCondicUsoSondaNasogastri fills sng and
	 * stCondicCuiddPaliatNOncol fills cuidadosNaoOncologicos. A new condition needs a line here as
	 * well as in CondicoesAvaliadasProcessHelper.
	 */
	public static void configSelectToCondicoesAvaliadas(Select<?> select, MHistoricoCondicoesAvaliadasDto meta) {
		select.as(tbFatAtendimentoDomiciliar.stCondicAcamado, meta.acamado);
		select.as(tbFatAtendimentoDomiciliar.stCondicDomiciliado, meta.domiciliado);
		select.as(tbFatAtendimentoDomiciliar.stCondicUlcerasFeridas, meta.ulceras);
		select.as(tbFatAtendimentoDomiciliar.stCondicAcompanhamNutricion, meta.acompanhamentoNutricional);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoSondaNasogastri, meta.sng);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoSondaNasoentera, meta.sne);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoGastrostomia, meta.gastrostomia);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoColostomia, meta.colostomia);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoCistostomia, meta.cistostomia);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoSondVesicDemor, meta.svd);
		select.as(tbFatAtendimentoDomiciliar.stCondicAcompPreOperatorio, meta.preOperatorio);
		select.as(tbFatAtendimentoDomiciliar.stCondicAcompPosOperatorio, meta.posOperatorio);
		select.as(tbFatAtendimentoDomiciliar.stCondicAdaptUsoOrtesProt, meta.orteseProtese);
		select.as(tbFatAtendimentoDomiciliar.stCondicReabilitaDomiciliar, meta.reabilitacaoDomiciliar);
		select.as(tbFatAtendimentoDomiciliar.stCondicCuiddPaliatOncolog, meta.cuidadosOncologicos);
		select.as(tbFatAtendimentoDomiciliar.stCondicCuiddPaliatNOncol, meta.cuidadosNaoOncologicos);
		select.as(tbFatAtendimentoDomiciliar.stCondicOxigenoterapiaDomic, meta.oxigenoterapia);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoTraqueostomia, meta.traqueostomia);
		select.as(tbFatAtendimentoDomiciliar.stCondicUsoAspirViaAerea, meta.aspiradorHigieneBronquica);
		select.as(tbFatAtendimentoDomiciliar.stCondicSuportVentilCpap, meta.cpap);
		select.as(tbFatAtendimentoDomiciliar.stCondicSuportVentilBipap, meta.bipap);
		select.as(tbFatAtendimentoDomiciliar.stCondicDialisePeritonial, meta.dialisePeritonial);
		select.as(tbFatAtendimentoDomiciliar.stCondicParacentese, meta.paracentese);
		select.as(tbFatAtendimentoDomiciliar.stCondicMedicacaoParenteral, meta.parenteral);
	}
}

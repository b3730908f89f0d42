/*
 * Holds the reasons recorded on a home visit as Integer fields read and written through Lombok
 * accessors. Each of the three group flags is a separate field from the items it groups, so
 * nothing here keeps a group flag and its items consistent.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The reason flags of a home visit: a group flag (follow-up, active search, vector control) and 1 for each item marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoMotivoVisitaDto {

	private Integer cadastramentoAtualizacao;
	private Integer visitaPeriodica;
	private Integer egressoInternacao;
	private Integer conviteAtivColet;
	private Integer orientacaoPrevencao;
	private Integer outros;
	/**
	 * Group flag for the active-search items declared after it, consulta through
	 * condBolsaFamiliaBuscaAtiva.
	 */
	private Integer temBuscaAtiva;
	private Integer consulta;
	private Integer exame;
	private Integer vacina;
	private Integer condBolsaFamiliaBuscaAtiva;
	/**
	 * Group flag for the follow-up items declared after it, gestante through pessoaIdosa.
	 */
	private Integer temAcompanhamento;
	private Integer gestante;
	private Integer puerpera;
	private Integer recemNascido;
	private Integer crianca;
	private Integer comDesnutricao;
	private Integer emReabOuComDef;
	private Integer comHipertensao;
	private Integer comDiabetes;
	private Integer comAsma;
	private Integer comDPOC;
	private Integer comCancer;
	private Integer comOutrasDoencasCronicas;
	private Integer comHanseniase;
	private Integer comTuberculose;
	private Integer sintomaticosRespiratorios;
	private Integer tabagista;
	private Integer domiciliadosAcamados;
	private Integer condicoesVulnerabilidadeSocial;
	private Integer condBolsaFamiliaAcompanhamento;
	private Integer saudeMental;
	private Integer usuarioDeAlcool;
	private Integer usuarioDeOutrasDrogas;
	private Integer pessoaIdosa;
	/**
	 * Group flag for the vector-control items declared after it, acaoEducativa through
	 * tratamentoFocal.
	 */
	private Integer temControleAmbientalVetorial;
	private Integer acaoEducativa;
	private Integer imovelComFoco;
	private Integer acaoMecanica;
	private Integer tratamentoFocal;
}

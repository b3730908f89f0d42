/*
 * Builds the query for the header of a vaccination print: the citizen's CNS, CPF, birth date and
 * sex, plus the name, CBO, class-council acronym, UF and number of the professional behind a
 * lotação. query() supplies the tables, joins and filters, and select() maps each column onto a
 * DTO field. Both methods read the VacinacaoImpressaoFilter held in the inherited filter field.
 * The citizen and lotação tables are linked only through the two WHERE clauses. So a citizen id
 * and a lotação id that each match one row give one row, and if either matches none, nothing is
 * returned.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.vacinacao;

import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.acompanhamento.MDadosCidadaoProfImpressaoAcompanhamentoDto;
import br.gov.bradebex.esus.cds.services.impl.converter.StringToSexoSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbConselhoClasse;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUf;
import br.gov.bradebex.esus.sql.query.executor.SimpleSqlDslQueryCommand;
import br.gov.bradebex.esus.user.acompanhamento.filter.VacinacaoImpressaoFilter;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

public class ImpressaoDadosCidadaoProfVacinacaoDtoQueryCommand
        extends SimpleSqlDslQueryCommand<VacinacaoImpressaoFilter, DadosCidadaoProfImpressaoAcompanhamentoDto>{

    /**
     * The professional and CBO are inner joins, so a lotação that lacks either produces no row at
     * all. The council and its issuing UF are left joins, so a professional without a council
     * still yields a row. The lotação is matched against the supervising lotação when the user
     * data reports one, otherwise against the user's own, as the getter call decides.
     */
    @Override
    public void query(SQLQuery<DadosCidadaoProfImpressaoAcompanhamentoDto> queryDsl) {

        // cidadão and the logged-in lotação are combined without a join condition; both are narrowed by the filter
        queryDsl.from(QTbCidadao.tbCidadao)
                .from(QTbLotacao.tbLotacao)
                .innerJoin(QTbProf.tbProf).on(
                      QTbLotacao.tbLotacao.coProf.eq(QTbProf.tbProf.coSeqProf)
                )
                .innerJoin(QTbCbo.tbCbo).on(
                      QTbLotacao.tbLotacao.coCbo.eq(QTbCbo.tbCbo.coCbo)
                )
                .leftJoin(QTbConselhoClasse.tbConselhoClasse).on(
                      QTbProf.tbProf.coConselhoClasse.eq( QTbConselhoClasse.tbConselhoClasse.coConselhoClasse )
                )
                .leftJoin(QTbUf.tbUf).on(
                      QTbProf.tbProf.coUfEmissoraConselhoClasse.eq(QTbUf.tbUf.coUf)
                )
                .where( QTbCidadao.tbCidadao.coSeqCidadao.eq( this.filter.getCidadaoId() ) )
                .where( QTbLotacao.tbLotacao.coAtorPapel.eq( this.filter.getUserData().getLotacaoSupervisoraOrLotacaoId() ) )
                ;
    }

    @Override
    public Select<DadosCidadaoProfImpressaoAcompanhamentoDto> select() {
        MDadosCidadaoProfImpressaoAcompanhamentoDto meta = MDadosCidadaoProfImpressaoAcompanhamentoDto.meta;

        Select<DadosCidadaoProfImpressaoAcompanhamentoDto> select
            = select( DadosCidadaoProfImpressaoAcompanhamentoDto.class);

        select.as( QTbCidadao.tbCidadao.nuCns, meta.cns );
        select.as( QTbCidadao.tbCidadao.nuCpf, meta.cpf );
        // Birth date and sex pass through converters, so the DTO receives the converted values
        // rather than the raw column values.
        select.as( QTbCidadao.tbCidadao.dtNascimento, meta.dataNascimento, new DateSqlToDateUtilSelectionConverter() );
        select.as( QTbCidadao.tbCidadao.noSexo, meta.sexo, new StringToSexoSelectionConverter() );

        // coalesce prefers the social name over the civil name. With the social name null and the
        // civil name "X", the DTO gets "X"; when both are set, the social name wins.
        select.as(
                QTbProf.tbProf.noSocialProfissional.coalesce(QTbProf.tbProf.noCivilProfissional),
                meta.profissional().nomeProfissional
        );

        select.as( QTbCbo.tbCbo.noCbo, meta.profissional().cbo );
        // The council acronym and UF come from the left joins in query(), so they are null when
        // the professional has no matching council or issuing UF, while the number is read
        // straight from the professional row.
        select.as( QTbConselhoClasse.tbConselhoClasse.sgConselhoClasse, meta.profissional().siglaConselhoClasse );
        select.as( QTbUf.tbUf.sgUf, meta.profissional().ufConselhoClasse );
        select.as( QTbProf.tbProf.nuConselhoClasse, meta.profissional().numeroConselhoClasse );

        return select;
    }

}

package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf.tbAtendProf;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCiap.tbCiap;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCid10.tbCid10;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblema.tbProblema;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblemaEvolucao.tbProblemaEvolucao;

import br.gov.bradebex.esus.atendimento.prenatal.TipoPreNatal;
import br.gov.bradebex.esus.enums.SituacaoProblema;
import br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.EqualsRuleCiapCidComparer;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbProblema;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Moves the problems of the duplicated records to the center record by inserting copies that get
 * new sequence ids. Runs inside the surrounding transaction.
 */
@Service
@Transactional
@AllArgsConstructor
public class UnificacaoProblemasServiceImpl {

    private SQLContext sqlContext;

    /**
     * Merge os problemas e retorna um map contendo a relação de ID dos problemas Pré-Natal e os problemas Pré-Natal do center
     *
     * @param coSeqProntuarioCenter coSeqProntuario center
     * @param coSeqProntuariosDuplicados lista de CoSeqProntuario duplicados a serem mergeados
     * @return relacionamento dos IDs de problemas Pré-Natal
     */
    public Map<Long, Long> merge(Long coSeqProntuarioCenter, List<Long> coSeqProntuariosDuplicados) {

        // Carrega todos os CoSeqProntuario problemas de todos os prontuários candidatos do center e partner
        List<UnificacaoProblemaDto> problemas = loadProblemas(coSeqProntuariosDuplicados);

        // Prepara os problemas. Os problemas são preparados em 2 níveis de prioridades.
        // 0 para prioridade mais baixa e 1 sendo a prioridade mais alta. Então:
        // Ativos/Latentes é maior prioridade que Resolvidos
        // Abaixo um breve resumo do processo
        // 1. Todos os problemas são particionados entre Resolvidos e Ativos/Latentes
        // 2. Os problemas ativos/latentes não devem existir CIAP/CIDs duplicados. Se existir, os problemas com data do atendimento mais novo prevalecem
        Map<Integer, List<UnificacaoProblemaDto>> problemasMap = prepareProblemas(problemas);

        // Garanti que não exista problemas ATIVOS/LATENTES com CIAP/CID duplicados.
        List<UnificacaoProblemaDto> problemasCenter = resolveConflitos(problemasMap.get(1));

        // Todos os problemas RESOLVIDOS serão MERGEADOS
        problemasCenter.addAll(problemasMap.get(0));

        // Mapeia o ID antigo para o novo ID dos problemas Pré-Natal
        Map<Long, Long> relacaoProblemasPreNatal = new HashMap<>();

        // Salva os problemas com o prontuário center
        for (UnificacaoProblemaDto problema : problemasCenter) {
            // Each save inserts a new row, so every problem that reaches this list is written
            // exactly once.
            this.saveProblema(coSeqProntuarioCenter, problema, relacaoProblemasPreNatal);
        }

        // Keys are the original coSeqProblema values and values are the new ones, only for
        // problems whose CIAP is TipoPreNatal.CIAP_W78. Returns an empty map when none qualify.
        return relacaoProblemasPreNatal;
    }

    /**
     * Picks the evolution whose professional attendance has the greatest dtFim. Returns null when
     * the problem has no evolution joined to an attendance.
     */
    private Long loadEvolucaoMaisRecente(Long coUnicoProblema) {
        List<Long> ultimaEvolucao =
                this.sqlContext.newQuery()
                        .from(tbProblemaEvolucao)
                        .innerJoin(tbAtendProf)
                        .on(tbAtendProf.coSeqAtendProf.eq(tbProblemaEvolucao.coAtendProf))
                        .where(tbProblemaEvolucao.coUnicoProblema.eq(coUnicoProblema))
                        .orderBy(tbAtendProf.dtFim.desc())
                        .limit(1)
                        .select(tbProblemaEvolucao.coSeqProblemaEvolucao)
                        .fetch();

        if (ultimaEvolucao != null && !ultimaEvolucao.isEmpty()) {
            return ultimaEvolucao.get(0);
        }

        return null;
    }

    /**
     * Reuses the loaded TbProblema: it is moved to the center record and given a fresh id before
     * being inserted as a new row.
     */
    private void saveProblema(Long coSeqProntuarioCenter, UnificacaoProblemaDto problemaDto, Map<Long, Long> relacaoProblemas) {
        String sequenceNameProblema = TableColumnSequences.sequenceOfColumn(tbProblema.coSeqProblema);

        TbProblema problema = problemaDto.tbProblema;

        Long coSeqProblema = problema.getCoSeqProblema();
        problema.setCoProntuario(coSeqProntuarioCenter);

        Long newCoSeqProblema = sqlContext.newQuery()
                .select(SQLExpressions.nextval(sequenceNameProblema))
                .fetchOne();

        problema.setCoSeqProblema(newCoSeqProblema);

        // Procurando o último problema evolução para o problema
        Long coSeqEvolucaoMaisRecente = loadEvolucaoMaisRecente(problema.getCoUnicoProblema());
        // Without a matching evolution the existing coUltimoProblemaEvolucao is kept unchanged.
        if (coSeqEvolucaoMaisRecente != null && !coSeqEvolucaoMaisRecente.equals(problema.getCoUltimoProblemaEvolucao())) {
            problema.setCoUltimoProblemaEvolucao(coSeqEvolucaoMaisRecente);
        }

        sqlContext.insert(tbProblema)
                .populate(problema)
                .execute();

        // Somente os problemas PRÉ-NATAIS serão mapeados
        if (TipoPreNatal.CIAP_W78.equals(problemaDto.coCiap)) {
            relacaoProblemas.put(coSeqProblema, newCoSeqProblema);
        }
    }

    /**
     * Both keys 0 and 1 are always put, even with empty lists, so merge can call get and addAll
     * without null checks.
     */
    private Map<Integer, List<UnificacaoProblemaDto>> prepareProblemas(List<UnificacaoProblemaDto> problemas) {
        Map<Integer, List<UnificacaoProblemaDto>> problemasPrepared = new HashMap<>();
        List<UnificacaoProblemaDto> problemasAtivosLatentes = new ArrayList<>();
        List<UnificacaoProblemaDto> problemasResolvidos = new ArrayList<>();

        // Duplicates by coUnicoProblema are removed first, so only one copy of the same problem
        // reaches conflict resolution.
        Collection<UnificacaoProblemaDto> problemasSemDuplicados = UnificacaoProblemasServiceImpl.resolveCoUnicoDuplicado(problemas);

        // Particiona os problemas entre Ativos/Latentes e Resolvidos
        for (UnificacaoProblemaDto problema : problemasSemDuplicados) {
            // Only RESOLVIDO counts as resolved. A null or any other situation falls into the
            // active/latent list.
            if (Boolean.TRUE.equals(problema.problemaResolvido)) {
                problemasResolvidos.add(problema);
            } else {
                problemasAtivosLatentes.add(problema);
            }
        }

        problemasPrepared.put(0, problemasResolvidos);
        problemasPrepared.put(1, problemasAtivosLatentes);

        return problemasPrepared;
    }

    /**
     * toUnmodifiableMap throws NullPointerException on a null key or value.
     * coUltimoProblemaEvolucao is unboxed to long, and the inner join in loadProblemas keeps it
     * non-null. For equal values maxBy keeps the first element. The order of the returned values
     * is unspecified, so the ordering from loadProblemas does not carry over.
     */
    private static Collection<UnificacaoProblemaDto> resolveCoUnicoDuplicado(List<UnificacaoProblemaDto> problemas) {
        return problemas.stream()
                .collect(Collectors.toUnmodifiableMap(
                        p -> p.tbProblema.getCoUnicoProblema(),
                        // This function defines how to map an element to a key. In this case, the key is the value of tbProblema.getCoUnicoProblema()
                        Function.identity(),  // This function is used to get the value associated with the key. In this case, it's the entire UnificacaoProblemaDto object
                        BinaryOperator.maxBy(Comparator.comparingLong(p -> p.tbProblema.getCoUltimoProblemaEvolucao()))
                        //This is a BinaryOperator that resolves conflicts when there are multiple values for the same key
                )).values();
    }

    /**
     * A problem is kept only if it is newer (isProblemaMaisNovo) than every other problem with an
     * equal CIAP/CID by EqualsRuleCiapCidComparer. Problems with no equal are always kept. Each
     * compared pair runs two queries, so 5 equal problems cost up to 5·4·2 = 40 queries. Returns a
     * mutable list so merge can append to it.
     */
    private List<UnificacaoProblemaDto> resolveConflitos(List<UnificacaoProblemaDto> problemas) {
        List<UnificacaoProblemaDto> newProblemas = new LinkedList<>();

        for (UnificacaoProblemaDto problemaBase : problemas) {

            // Por padrão se não existir nenhum conflito OU um problema com um CIAP/CID mais novo ele é MERGEADO
            boolean possuiProblemaIgualAndMaisNovo = false;

            for (UnificacaoProblemaDto problemaComparar : problemas) {
                // Skips comparing a problem with itself. coSeqProblema still holds the original id
                // here because saving happens later.
                if (problemaBase.tbProblema.getCoSeqProblema().longValue() == problemaComparar.tbProblema.getCoSeqProblema().longValue()) {
                    continue;
                }

                if (EqualsRuleCiapCidComparer.equalsRuleCiapCid(problemaBase.coCiap, problemaBase.cid10, problemaComparar.coCiap, problemaComparar.cid10)) {
                    if (!isProblemaMaisNovo(problemaBase, problemaComparar)) {
                        possuiProblemaIgualAndMaisNovo = true;
                    }
                }
            }

            // Se não posssui um problema igual E mais novo
            if (!possuiProblemaIgualAndMaisNovo) {
                newProblemas.add(problemaBase);
            }
        }

        return newProblemas;
    }

    /**
     * fetchFirst returns null when no evolution or attendance matches.
     */
    private Timestamp loadDataFimAtendimentoProfissional(Long coSeqProblemaEvolucao) {
        return this.sqlContext.newQuery()
                .from(tbProblemaEvolucao)
                .innerJoin(tbAtendProf)
                .on(tbAtendProf.coSeqAtendProf.eq(tbProblemaEvolucao.coAtendProf))
                .where(tbProblemaEvolucao.coSeqProblemaEvolucao.eq(coSeqProblemaEvolucao))
                .select(tbAtendProf.dtFim)
                .fetchFirst();
    }

    /**
     * The comparison uses the dtFim of the professional attendance linked to each problem's last
     * evolution. On equal dates the later last evolution is the newer.
     */
    private boolean isProblemaMaisNovo(UnificacaoProblemaDto problemaBase, UnificacaoProblemaDto problemaComparar) {
        // Podemos considerar que todo problema tem ao menos 1 PROBLEMA EVOLUCAO
        long problemaEvolucaoBaseId = problemaBase.tbProblema.getCoUltimoProblemaEvolucao();
        long problemaEvolucaoCompararId = problemaComparar.tbProblema.getCoUltimoProblemaEvolucao();

        Timestamp dataFimAtendProfProblemaBase = loadDataFimAtendimentoProfissional(problemaEvolucaoBaseId);
        Timestamp dataFimAtendProfProblemaComparar = loadDataFimAtendimentoProfissional(problemaEvolucaoCompararId);

        if (dataFimAtendProfProblemaBase.equals(dataFimAtendProfProblemaComparar)) {
            return problemaEvolucaoBaseId > problemaEvolucaoCompararId;
        }
        return dataFimAtendProfProblemaBase.after(dataFimAtendProfProblemaComparar);
    }

    /**
     * Equality depends only on tbProblema. The other fields are ignored.
     */
    @EqualsAndHashCode(of = "tbProblema")
    class UnificacaoProblemaDto {
        TbProblema tbProblema;
        /**
         * Filled from tbCid10.noCid10, and that value is what the CIAP/CID comparison receives.
         */
        String cid10;
        String coCiap;
        Boolean problemaResolvido;
    }

    /**
     * The left joins keep problems that have no CIAP or no CID, leaving coCiap or cid10 null. The
     * inner join drops problems whose coUltimoProblemaEvolucao has no matching evolution. The
     * situation read here is that of the last evolution.
     */
    private List<UnificacaoProblemaDto> loadProblemas(List<Long> coSeqProntuariosDuplicados) {
        List<Tuple> resultTuples =
                this.sqlContext.newQuery()
                        .from(tbProblema)
                        .leftJoin(tbCiap).on(tbCiap.coSeqCiap.eq(tbProblema.coCiap))
                        .leftJoin(tbCid10).on(tbCid10.coCid10.eq(tbProblema.coCid10))
                        .join(tbProblemaEvolucao).on(tbProblema.coUltimoProblemaEvolucao.eq(tbProblemaEvolucao.coSeqProblemaEvolucao))
                        .where(tbProblema.coProntuario.in(coSeqProntuariosDuplicados))
                        .orderBy(
                                tbProblema.coCiap.asc(),
                                tbProblema.coCid10.asc(),
                                tbProblemaEvolucao.coSeqProblemaEvolucao.asc()
                        )
                        .select(
                                tbProblema,
                                tbCiap.coCiap,
                                tbCid10.noCid10,
                                tbProblemaEvolucao.coSituacaoProblema)
                        .fetch();

        return tupleToListProblemaDto(resultTuples);
    }

    private List<UnificacaoProblemaDto> tupleToListProblemaDto(List<Tuple> resultTuples) {
        List<UnificacaoProblemaDto> problemas = new ArrayList<>();
        for (Tuple tuple : resultTuples) {
            TbProblema problema = tuple.get(tbProblema);
            Long situacaoId = tuple.get(tbProblemaEvolucao.coSituacaoProblema);

            UnificacaoProblemaDto problemaDto = new UnificacaoProblemaDto();
            problemaDto.tbProblema = problema;
            problemaDto.cid10 = tuple.get(tbCid10.noCid10);
            problemaDto.coCiap = tuple.get(tbCiap.coCiap);
            problemaDto.problemaResolvido = SituacaoProblema.RESOLVIDO.equals(SituacaoProblema.getSituacaoFromId(situacaoId));

            problemas.add(problemaDto);
        }
        return problemas;
    }
}

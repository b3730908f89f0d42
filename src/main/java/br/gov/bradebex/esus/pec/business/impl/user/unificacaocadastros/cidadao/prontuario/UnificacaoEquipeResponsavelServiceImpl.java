/*
 * Merges the team-responsibility links of several cidadão records into one new cidadão.
 * mergeEquipesResponsaveis chooses a reference link: the reference cidadão's own link, or else the
 * most recently updated link among all merged cidadãos. persistNewVinculacao copies that reference
 * onto the new cidadão. The merged cidadãos' links are then reset and marked unsent. All of this
 * runs in one transaction, so the copy and the resets commit or roll back together.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static br.gov.bradebex.esus.model.cds.cidadao.q4.QCidadaoVinculacaoEquipe.cidadaoVinculacaoEquipe;

import br.gov.bradebex.esus.model.cds.cidadao.CidadaoVinculacaoEquipe;
import br.ufsc.bridge.pec.backend.transport.version.TransportVersionEnum;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.cidadao.Cidadao;
import br.ufsc.bridge.pec.model.papel.AtorPapel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoEquipeResponsavelServiceImpl {

    @Autowired
    private DAO dao;

    /**
     * Requires a non-null registering actor id and a non-null coSeqCidadaos, since addAll throws
     * on null. The reference id is placed first, so every later query covers the reference and all
     * merged cidadãos.
     */
    public void mergeEquipesResponsaveis(Long idNewCidadao, Long coSeqCidadaoReferencia, Collection<Long> coSeqCidadaos, Long idAtorPapelCadastrante) {
        if (idAtorPapelCadastrante == null) {
            throw new IllegalArgumentException("ID do acesso cadastrante é obrigatório");
        }
        
        List<Long> idsCidadaos = new ArrayList<>();
        idsCidadaos.add(coSeqCidadaoReferencia);
        idsCidadaos.addAll(coSeqCidadaos);
        
        // Expects at most one link per cidadão, because Querydsl's fetchOne throws when more than
        // one row matches. It returns null when there is none.
        CidadaoVinculacaoEquipe cidadaoVinculacaoReferencia = dao
                .queryFactory()
                .from(cidadaoVinculacaoEquipe)
                .where(cidadaoVinculacaoEquipe.cidadao().id.eq(coSeqCidadaoReferencia))
                .select(cidadaoVinculacaoEquipe)
                .fetchOne();
        
        // No vinculação for the reference cidadão: fall back to the most recently updated one among all merged cidadãos
        if (cidadaoVinculacaoReferencia == null) {
            // nullsLast makes a link without a date win only when no dated link exists. For
            // example, with A undated, B updated in January and C in March, C is picked.
            // fetchFirst yields null when no merged cidadão has a link.
            Long id = dao
                .queryFactory()
                .from(cidadaoVinculacaoEquipe)
                .where(cidadaoVinculacaoEquipe.cidadao().id.in(idsCidadaos))
                .orderBy(cidadaoVinculacaoEquipe.dataAtualizacaoCadastro.desc().nullsLast())
                .select(cidadaoVinculacaoEquipe.id)
                .fetchFirst();
            
            if (id != null) {
                cidadaoVinculacaoReferencia = dao.find(CidadaoVinculacaoEquipe.class, id);    
            }
        }

        // When no link exists anywhere, nothing is written.
        if (cidadaoVinculacaoReferencia != null) {           
            // The copy must come first: the reference entity is managed and is also returned by
            // the query below. Once the loop clears its ine, cnes and other fields, copying it
            // would carry those cleared values.
            persistNewVinculacao(idNewCidadao, cidadaoVinculacaoReferencia, idAtorPapelCadastrante); 
            
            List<CidadaoVinculacaoEquipe> vinculacoesEquipesResponsaveis = dao
                    .queryFactory()
                    .from(cidadaoVinculacaoEquipe)
                    .where(cidadaoVinculacaoEquipe.cidadao().id.in(idsCidadaos))
                    .select(cidadaoVinculacaoEquipe)
                    .fetch();
            
            // Each merged link loses its team and unit codes and its individual-registration uuid.
            // It gets a new uuid, today's date and the given actor, and stEnvio false marks it as
            // not yet sent.
            for (CidadaoVinculacaoEquipe cidadaoVinculacaoEquipeEntity : vinculacoesEquipesResponsaveis) {
                cidadaoVinculacaoEquipeEntity.setIne(null);
                cidadaoVinculacaoEquipeEntity.setCnes(null);
                cidadaoVinculacaoEquipeEntity.setStEnvio(false);
                cidadaoVinculacaoEquipeEntity.setUuid(UUID.randomUUID().toString());
                cidadaoVinculacaoEquipeEntity.setDataAtualizacaoCadastro(new Date());
                cidadaoVinculacaoEquipeEntity.setProfissionalCadastranteCds(null);
                // getReference supplies an association handle without loading the AtorPapel row.
                cidadaoVinculacaoEquipeEntity.setAtorPapelCadastrantePec(dao.getReference(AtorPapel.class, idAtorPapelCadastrante));
                cidadaoVinculacaoEquipeEntity.setUuidCadastroIndividual(null);
                cidadaoVinculacaoEquipeEntity.setStatusSaidaCadastroObito(false);
                cidadaoVinculacaoEquipeEntity.setStatusSaidaCadastroTerritorio(false);
                cidadaoVinculacaoEquipeEntity.setUtilizarCadastroIndividual(false);
                // Sets a fixed origin code, overriding the value read from the row.
                cidadaoVinculacaoEquipeEntity.setTpCdsOrigem(2);
                // Stamps the current transport version rather than the row's previous one.
                cidadaoVinculacaoEquipeEntity.setVersaoFicha(TransportVersionEnum.getCurrent().asString());
                
                dao.persist(cidadaoVinculacaoEquipeEntity);
            }
        }
    }

    /**
     * Builds a link for the new cidadão that mirrors the reference's date, team and unit codes,
     * exit statuses, origin and form version. Only the actor, stEnvio and uuid are not taken from
     * the reference.
     */
    private void persistNewVinculacao(Long coSeqCidadaoPrincipal, CidadaoVinculacaoEquipe cidadaoVinculacaoEquipeMaisRecente, 
            Long idAtorPapelCadastrante) {
        
        CidadaoVinculacaoEquipe newVinculacao = new CidadaoVinculacaoEquipe();
        newVinculacao.setCidadao(dao.getReference(Cidadao.class, coSeqCidadaoPrincipal));
        newVinculacao.setDataAtualizacaoCadastro(cidadaoVinculacaoEquipeMaisRecente.getDataAtualizacaoCadastro());
        newVinculacao.setIne(cidadaoVinculacaoEquipeMaisRecente.getIne());
        newVinculacao.setProfissionalCadastranteCds(cidadaoVinculacaoEquipeMaisRecente.getProfissionalCadastranteCds());
        newVinculacao.setAtorPapelCadastrantePec(dao.getReference(AtorPapel.class, idAtorPapelCadastrante));
        newVinculacao.setStatusSaidaCadastroObito(cidadaoVinculacaoEquipeMaisRecente.getStatusSaidaCadastroObito());
        newVinculacao.setStatusSaidaCadastroTerritorio(cidadaoVinculacaoEquipeMaisRecente.getStatusSaidaCadastroTerritorio());
        newVinculacao.setStEnvio(false);
        newVinculacao.setTpCdsOrigem(cidadaoVinculacaoEquipeMaisRecente.getTpCdsOrigem());
        newVinculacao.setCnes(cidadaoVinculacaoEquipeMaisRecente.getCnes());
        newVinculacao.setUtilizarCadastroIndividual(cidadaoVinculacaoEquipeMaisRecente.getUtilizarCadastroIndividual());
        // A fresh uuid keeps the new link from sharing an identifier with the reference it was
        // copied from.
        newVinculacao.setUuid(UUID.randomUUID().toString());
        newVinculacao.setUuidCadastroIndividual(cidadaoVinculacaoEquipeMaisRecente.getUuidCadastroIndividual());
        newVinculacao.setVersaoFicha(cidadaoVinculacaoEquipeMaisRecente.getVersaoFicha());
        
        dao.persist(newVinculacao);
    }
    
}

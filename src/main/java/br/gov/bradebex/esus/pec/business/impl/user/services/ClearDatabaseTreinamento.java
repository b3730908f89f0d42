/*
 * Empties a set of training-database tables on a schedule. The job runs every ten days, with its
 * first run ten days after start. It clears every table the foreign-key helper lists as a child of
 * the prontuario table, then clears the two history-header tables. Before deleting, it nulls the
 * foreign-key columns that link one listed table to an earlier one. Each update and delete runs
 * through a transaction template that setup builds once, after injection and before the first
 * scheduled run.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QAllForeignKeys;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlHistoricoCabecalho;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbHistoricoCabecalho;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.sql.q4.QAllForeignKeysHelper;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SimpleExpression;
import com.querydsl.sql.RelationalPath;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class ClearDatabaseTreinamento {

    /**
     * The value is 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms, which is ten days.
     */
    private static final long DEZ_DIAS = 10l * 24 * 60 * 60 * 1000;

    @Inject
    SQLContext sqlContext;

    @Autowired
    private PlatformTransactionManager transactionManager;

    private TransactionTemplate transactionTemplate;

    @PostConstruct
    public void setup() {
        transactionTemplate = new TransactionTemplate(transactionManager);
        // The timeout is given in seconds, so Integer.MAX_VALUE puts no practical limit on the
        // long-running bulk updates and deletes.
        transactionTemplate.setTimeout(Integer.MAX_VALUE);
    }

    @Scheduled(fixedDelay = DEZ_DIAS, initialDelay = DEZ_DIAS)
    public void clearDataBase() {
        QAllForeignKeysHelper helper = new QAllForeignKeysHelper();

        clearTableByBaseTable(helper, QTbProntuario.tbProntuario);

        // Both deletes share one transaction, so either both tables are emptied or neither is; the
        // rl table is emptied before the tb table.
        transactionTemplate.executeWithoutResult(status -> {
            sqlContext.delete(QRlHistoricoCabecalho.rlHistoricoCabecalho).execute();
            sqlContext.delete(QTbHistoricoCabecalho.tbHistoricoCabecalho).execute();
        });
    }

    private void clearTableByBaseTable(QAllForeignKeysHelper helper, Path<?> basedTable) {
        // The helper's child list is copied into a mutable list, and its order decides both which
        // links are nulled and the order of deletion.
        List<Path<?>> tableInDepth = new LinkedList<>(helper.getChildsFrom(basedTable));

        // Anula as chaves estrangeiras entre as tabelas dependentes antes de apagar os registros
        for (int i = 0; i < tableInDepth.size(); i++) {
            Path<?> tableParent = tableInDepth.get(i);
            // Only pairs where j comes after i are checked, so the only foreign keys cleared are
            // those held by a later table and pointing at an earlier one.
            for (int j = i + 1; j < tableInDepth.size(); j++) {
                Path<?> table = tableInDepth.get(j);
                if (helper.isParentTo(table, tableParent)) {
                    List<QAllForeignKeys.ImportedKeys> importedKeysByOwnerTable = helper.getImportedKeysByOwnerTable(table);
                    for (QAllForeignKeys.ImportedKeys importedKeys : importedKeysByOwnerTable) {
                        // A table can hold foreign keys to several parents, so only the keys whose
                        // parent is tableParent are nulled here.
                        if (importedKeys.getParentTable().equals(tableParent)) {
                            Path<?> column = importedKeys.getForeignColumnName();
                            RelationalPath<?> relationalPath = (RelationalPath<?>) table;
                            // The helper's paths are assumed to be RelationalPath tables and
                            // SimpleExpression columns, since both are cast here. The isNotNull
                            // filter skips rows that are already null, and each column gets its
                            // own transaction.
                            transactionTemplate.executeWithoutResult(status -> sqlContext.update(relationalPath).setNull(column).where(((SimpleExpression<?>) column).isNotNull()).execute());
                        }
                    }
                }
            }
        }

        // Deletion follows list order with one transaction per table, so a failure stops the loop
        // and leaves the tables already emptied still empty.
        for (Path<?> path : tableInDepth) {
            transactionTemplate.executeWithoutResult(status -> sqlContext.delete((RelationalPath<?>) path).execute());
        }
    }
}

-- The one schema of the program: it creates the tables for the program and the tests, and the Querydsl SQL
-- metamodel is generated from it. Every statement may run again on an existing database.

CREATE TABLE IF NOT EXISTS tb_config_sistema (
    co_config_sistema VARCHAR(100) PRIMARY KEY,
    ds_valor VARCHAR(4000)
);

CREATE SEQUENCE IF NOT EXISTS seq_usuario;

CREATE TABLE IF NOT EXISTS tb_usuario (
    co_seq_usuario BIGINT PRIMARY KEY,
    ds_senha VARCHAR(255),
    st_bloqueado INTEGER DEFAULT 0 NOT NULL,
    st_bloqueado_unificando_bases INTEGER,
    nu_tentativas_acesso INTEGER,
    st_termo_uso INTEGER DEFAULT 0 NOT NULL,
    st_forcar_troca_senha INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_uf (
    co_uf BIGINT PRIMARY KEY,
    sg_uf VARCHAR(2),
    no_uf VARCHAR(100),
    nu_dne VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS tb_localidade (
    co_localidade BIGINT PRIMARY KEY,
    no_localidade VARCHAR(100),
    co_situacao_localidade VARCHAR(1),
    nu_cep8 VARCHAR(8),
    co_ibge VARCHAR(7),
    co_uf BIGINT REFERENCES tb_uf (co_uf)
);

CREATE TABLE IF NOT EXISTS tb_conselho_classe (
    co_conselho_classe BIGINT PRIMARY KEY,
    sg_conselho_classe VARCHAR(10)
);

CREATE SEQUENCE IF NOT EXISTS seq_prof;

CREATE TABLE IF NOT EXISTS tb_prof (
    co_seq_prof BIGINT PRIMARY KEY,
    no_civil_profissional VARCHAR(100),
    no_social_profissional VARCHAR(100),
    nu_cpf VARCHAR(11),
    nu_cns VARCHAR(15),
    co_usuario BIGINT REFERENCES tb_usuario (co_seq_usuario),
    co_conselho_classe BIGINT REFERENCES tb_conselho_classe (co_conselho_classe),
    co_uf_emissora_conselho_classe BIGINT REFERENCES tb_uf (co_uf),
    -- the name in upper case without diacritics, for searches
    no_profissional_filtro VARCHAR(100),
    nu_conselho_classe VARCHAR(20)
);

-- Every CNS a professional has had.
CREATE TABLE IF NOT EXISTS tb_prof_historico_cns (
    nu_cns VARCHAR(15) NOT NULL,
    co_prof BIGINT NOT NULL REFERENCES tb_prof (co_seq_prof),
    PRIMARY KEY (nu_cns, co_prof)
);

CREATE SEQUENCE IF NOT EXISTS seq_pedido_envio_base;

CREATE TABLE IF NOT EXISTS tb_pedido_envio_base (
    co_seq_pedido_envio_base BIGINT PRIMARY KEY,
    tp_status VARCHAR(30),
    ds_link_instalacao VARCHAR(500)
);

CREATE SEQUENCE IF NOT EXISTS seq_auditoria_evento;

CREATE TABLE IF NOT EXISTS tb_auditoria_evento (
    co_seq_auditoria_evento BIGINT PRIMARY KEY,
    tp_evento VARCHAR(60),
    co_usuario BIGINT,
    ds_detalhes VARCHAR(4000),
    dt_evento TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_raca_cor (
    co_raca_cor BIGINT PRIMARY KEY,
    no_raca_cor VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_complexidade (
    co_complexidade BIGINT PRIMARY KEY,
    no_complexidade VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_cid10 (
    co_cid10 BIGINT PRIMARY KEY,
    nu_cid10 VARCHAR(10),
    no_cid10 VARCHAR(500)
);

CREATE SEQUENCE IF NOT EXISTS seq_unidade_saude;

-- The kinds of health establishment, by the codes of the national establishment registry.
CREATE TABLE IF NOT EXISTS tb_tipo_unidade_saude (
    co_seq_tipo_unidade_saude BIGINT PRIMARY KEY,
    co_ms BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_subtipo_unidade_saude (
    co_seq_subtipo_unidade_saude BIGINT PRIMARY KEY,
    co_ms VARCHAR(10) NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_unidade_saude (
    co_seq_unidade_saude BIGINT PRIMARY KEY,
    nu_cnes VARCHAR(7),
    no_unidade_saude VARCHAR(255),
    co_tipo_unidade_saude BIGINT REFERENCES tb_tipo_unidade_saude (co_seq_tipo_unidade_saude),
    co_subtipo_unidade_saude BIGINT REFERENCES tb_subtipo_unidade_saude (co_seq_subtipo_unidade_saude)
);

CREATE TABLE IF NOT EXISTS tb_cbo (
    co_cbo BIGINT PRIMARY KEY,
    co_cbo_2002 VARCHAR(6),
    no_cbo VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_equipe;

CREATE TABLE IF NOT EXISTS tb_equipe (
    co_seq_equipe BIGINT PRIMARY KEY,
    nu_ine VARCHAR(10),
    no_equipe VARCHAR(255),
    st_ativo INTEGER DEFAULT 1 NOT NULL
);

CREATE SEQUENCE IF NOT EXISTS seq_ator_papel;

CREATE TABLE IF NOT EXISTS tb_ator_papel (
    co_seq_ator_papel BIGINT PRIMARY KEY,
    co_prof BIGINT REFERENCES tb_prof (co_seq_prof),
    no_tipo_ator_papel VARCHAR(50) NOT NULL,
    st_ativo INTEGER DEFAULT 1 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_lotacao (
    co_ator_papel BIGINT PRIMARY KEY REFERENCES tb_ator_papel (co_seq_ator_papel),
    co_prof BIGINT NOT NULL REFERENCES tb_prof (co_seq_prof),
    co_cbo BIGINT NOT NULL REFERENCES tb_cbo (co_cbo),
    co_unidade_saude BIGINT NOT NULL REFERENCES tb_unidade_saude (co_seq_unidade_saude),
    co_equipe BIGINT REFERENCES tb_equipe (co_seq_equipe)
);

CREATE SEQUENCE IF NOT EXISTS seq_perfil;

CREATE TABLE IF NOT EXISTS tb_perfil (
    co_seq_perfil BIGINT PRIMARY KEY,
    no_perfil VARCHAR(255),
    st_ativo INTEGER DEFAULT 1 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_perfil_recurso (
    co_perfil BIGINT NOT NULL REFERENCES tb_perfil (co_seq_perfil),
    no_recurso VARCHAR(255) NOT NULL,
    PRIMARY KEY (co_perfil, no_recurso)
);

CREATE TABLE IF NOT EXISTS rl_ator_papel_perfil (
    co_ator_papel BIGINT NOT NULL REFERENCES tb_ator_papel (co_seq_ator_papel),
    co_perfil BIGINT NOT NULL REFERENCES tb_perfil (co_seq_perfil),
    PRIMARY KEY (co_ator_papel, co_perfil)
);

CREATE SEQUENCE IF NOT EXISTS seq_proced;

CREATE TABLE IF NOT EXISTS tb_proced (
    co_seq_proced BIGINT PRIMARY KEY,
    co_proced VARCHAR(10) NOT NULL,
    no_proced VARCHAR(500),
    no_proced_filtro VARCHAR(500),
    tp_proced VARCHAR(30),
    st_ativo INTEGER DEFAULT 1 NOT NULL,
    dt_atualizado TIMESTAMP,
    co_grupo VARCHAR(2),
    st_proced_dab INTEGER,
    co_proced_sigtap_ref BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_atend_prof;

CREATE TABLE IF NOT EXISTS tb_categoria_arquivo (
    co_categoria_arquivo BIGINT PRIMARY KEY,
    no_categoria_arquivo VARCHAR(100)
);

CREATE SEQUENCE IF NOT EXISTS seq_arquivo_atend_prof;

CREATE TABLE IF NOT EXISTS tb_proced_exame_especifico (
    co_proced_exame_especifico BIGINT PRIMARY KEY,
    tp_exame_especifico VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_requisicao_exame (
    co_seq_requisicao_exame BIGINT PRIMARY KEY,
    ds_justificativa VARCHAR(4000),
    ds_observacao VARCHAR(4000),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10)
);

CREATE TABLE IF NOT EXISTS tb_exame_requisitado (
    co_seq_exame_requisitado BIGINT PRIMARY KEY,
    co_proced_exame_especifico BIGINT REFERENCES tb_proced_exame_especifico (co_proced_exame_especifico),
    co_proced BIGINT REFERENCES tb_proced (co_seq_proced),
    co_prontuario BIGINT,
    co_atend_prof_solicitacao BIGINT,
    co_atend_prof_resultado BIGINT,
    co_requisicao_exame BIGINT REFERENCES tb_requisicao_exame (co_seq_requisicao_exame),
    dt_solicitacao TIMESTAMP,
    dt_resultado TIMESTAMP,
    dt_realizacao TIMESTAMP,
    ds_resultado VARCHAR(4000),
    ds_observacao VARCHAR(4000),
    st_conferido INTEGER
);

CREATE TABLE IF NOT EXISTS tb_exame_clearance_creatina (
    co_seq_exame_clearance_creatina BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_clearance_creatina NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_colesterol_hdl (
    co_seq_exame_colesterol_hdl BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_colesterol_hdl NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_colesterol_ldl (
    co_seq_exame_colesterol_ldl BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_colesterol_ldl NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_colesterol_total (
    co_seq_exame_colesterol_total BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_colesterol_total NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_creatina_serica (
    co_seq_exame_creatina_serica BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_creatina_serica NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_hemoglobina_glicada (
    co_seq_exame_hemoglobina_glicada BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_hemoglobina_glicada NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_triglicerideos (
    co_seq_exame_triglicerideos BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    vl_triglicerideos NUMERIC(12, 3)
);

CREATE TABLE IF NOT EXISTS tb_exame_prenatal (
    co_seq_exame_prenatal BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    dt_dpp_eco DATE,
    nu_idade_gestacional_eco_dias INTEGER,
    nu_idade_gestacional_eco_semanas INTEGER
);

CREATE TABLE IF NOT EXISTS tb_ficha_compl_zika_tipo_exame (
    co_ficha_compl_zika_tipo_exame BIGINT PRIMARY KEY,
    tp_resultado_exame VARCHAR(60)
);

CREATE TABLE IF NOT EXISTS tb_exame_puericultura (
    co_seq_exame_puericultura BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    co_ficha_compl_zika_tipo_exame BIGINT REFERENCES tb_ficha_compl_zika_tipo_exame (co_ficha_compl_zika_tipo_exame)
);

CREATE TABLE IF NOT EXISTS tb_opcoes_res_exame_qualitativo (
    co_opcoes_res_exame_qualitativo BIGINT PRIMARY KEY,
    tp_resultado_exame_estruturado VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_resultado_exame_qualitativo (
    co_seq_resultado_exame_qualitativo BIGINT PRIMARY KEY,
    co_exame_requisitado BIGINT NOT NULL REFERENCES tb_exame_requisitado (co_seq_exame_requisitado),
    co_opcoes_res_exame_qualitativo BIGINT REFERENCES tb_opcoes_res_exame_qualitativo (co_opcoes_res_exame_qualitativo)
);

-- Home care (AD). The ids of the reference tables equal the values of the app's Thrift enums and of the DbEnums.
CREATE TABLE IF NOT EXISTS tb_ad_modalidade (
    co_ad_modalidade BIGINT PRIMARY KEY
);

INSERT INTO tb_ad_modalidade (co_ad_modalidade) VALUES (1), (2), (3), (4) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_ad_origem (
    co_ad_origem BIGINT PRIMARY KEY
);

INSERT INTO tb_ad_origem (co_ad_origem) VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_tipo_elegivel (
    co_tipo_elegivel BIGINT PRIMARY KEY
);

INSERT INTO tb_tipo_elegivel (co_tipo_elegivel) VALUES (1), (2) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_tipo_motivo_inelegibilidade (
    co_tipo_motivo_inelegibilidade BIGINT PRIMARY KEY
);

INSERT INTO tb_tipo_motivo_inelegibilidade (co_tipo_motivo_inelegibilidade) VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_cds_tipo_cuidador (
    co_cds_tipo_cuidador BIGINT PRIMARY KEY
);

INSERT INTO tb_cds_tipo_cuidador (co_cds_tipo_cuidador) VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_ad_destino (
    co_ad_destino BIGINT PRIMARY KEY
);

INSERT INTO tb_ad_destino (co_ad_destino) VALUES (1), (2), (3), (4), (5), (6) ON CONFLICT DO NOTHING;

CREATE SEQUENCE IF NOT EXISTS seq_atend_prof_ad_questao;

CREATE SEQUENCE IF NOT EXISTS seq_regulacao;

CREATE TABLE IF NOT EXISTS tb_regulacao (
    co_seq_regulacao BIGINT PRIMARY KEY,
    co_prontuario BIGINT,
    co_exame_requisitado BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_prontuario;

CREATE TABLE IF NOT EXISTS tb_prontuario (
    co_seq_prontuario BIGINT PRIMARY KEY,
    co_cidadao BIGINT,
    co_prontuario_grupo BIGINT
);

-- One row per record of a citizen's care history, whatever its origin (attendances of this system, CDS forms).
CREATE SEQUENCE IF NOT EXISTS seq_historico_cabecalho;

CREATE TABLE IF NOT EXISTS tb_historico_cabecalho (
    co_seq_historico_cabecalho BIGINT PRIMARY KEY,
    co_unico_registro VARCHAR(100) NOT NULL,
    dt_atendimento TIMESTAMP NOT NULL,
    co_turno BIGINT,
    co_tipo_atendimento BIGINT NOT NULL,
    co_subtipo_atendimento BIGINT,
    co_tipo_consulta BIGINT,
    co_origem_atendimento BIGINT NOT NULL,
    co_tipo_apresentacao BIGINT,
    nu_cpf_cns_cidadao VARCHAR(15),
    co_prontuario BIGINT,
    nu_cns_prof VARCHAR(15),
    co_cbo VARCHAR(6),
    nu_cnes_unid VARCHAR(7),
    nu_ine VARCHAR(10)
);

-- A history record concatenated into (shown under) another one.
CREATE TABLE IF NOT EXISTS rl_historico_cabecalho (
    co_ficha_origem_concatenacao BIGINT NOT NULL REFERENCES tb_historico_cabecalho (co_seq_historico_cabecalho),
    co_ficha_concatenada BIGINT NOT NULL REFERENCES tb_historico_cabecalho (co_seq_historico_cabecalho),
    PRIMARY KEY (co_ficha_origem_concatenacao, co_ficha_concatenada)
);

-- The records (by unique code) that were rectified.
CREATE TABLE IF NOT EXISTS tb_retificacao_atend (
    co_seq_retificacao_atend BIGINT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    co_unico_atend_prof VARCHAR(100) NOT NULL,
    dt_retificacao TIMESTAMP,
    ds_justificativa VARCHAR(1000)
);

CREATE SEQUENCE IF NOT EXISTS seq_ad_cidadao;

-- Data warehouse: dimensions of the CDS forms. Row 1 of each is "not informed", which the facts point at
-- when the form leaves the item blank.
CREATE TABLE IF NOT EXISTS tb_dim_profissional (
    co_seq_dim_profissional BIGINT PRIMARY KEY,
    nu_cns VARCHAR(15),
    no_profissional VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_cbo (
    co_seq_dim_cbo BIGINT PRIMARY KEY,
    no_cbo VARCHAR(255),
    nu_cbo VARCHAR(6)
);

CREATE TABLE IF NOT EXISTS tb_dim_equipe (
    co_seq_dim_equipe BIGINT PRIMARY KEY,
    nu_ine VARCHAR(10),
    no_equipe VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_fat_cidadao_pec (
    co_seq_fat_cidadao_pec BIGINT PRIMARY KEY,
    co_cidadao BIGINT
);

CREATE TABLE IF NOT EXISTS tb_dim_unidade_saude (
    co_seq_dim_unidade_saude BIGINT PRIMARY KEY,
    nu_cnes VARCHAR(7),
    no_unidade_saude VARCHAR(255)
);

-- An IVCF (frailty index of an elderly person): its result and the signals found.
CREATE TABLE IF NOT EXISTS tb_fat_ivcf (
    co_seq_fat_ivcf BIGINT PRIMARY KEY,
    co_dim_profissional BIGINT REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_unidade_saude BIGINT REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_cbo BIGINT REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_equipe BIGINT REFERENCES tb_dim_equipe (co_seq_dim_equipe),
    dt_resultado TIMESTAMP,
    nu_resultado INTEGER,
    st_sg_idade INTEGER,
    st_sg_percepcao_saude INTEGER,
    st_sg_avd_instrumental INTEGER,
    st_sg_avd_basica INTEGER,
    st_sg_cognicao INTEGER,
    st_sg_humor INTEGER,
    st_sg_alcance_preensao_pinca INTEGER,
    st_sg_cap_aerobica_muscular INTEGER,
    st_sg_marcha INTEGER,
    st_sg_continencia INTEGER,
    st_sg_visao INTEGER,
    st_sg_audicao INTEGER,
    st_sg_comorbidade INTEGER
);

CREATE TABLE IF NOT EXISTS tb_fat_op_acompanhamento_idosa (
    co_seq_fat_op_acomp_idosa BIGINT PRIMARY KEY,
    co_fat_cidadao_pec BIGINT REFERENCES tb_fat_cidadao_pec (co_seq_fat_cidadao_pec),
    ultimo_co_fat_ivcf BIGINT REFERENCES tb_fat_ivcf (co_seq_fat_ivcf)
);

CREATE TABLE IF NOT EXISTS tb_dim_local_atendimento (
    co_seq_dim_local_atendimento BIGINT PRIMARY KEY,
    ds_local_atendimento VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_procedimento (
    co_seq_dim_procedimento BIGINT PRIMARY KEY,
    co_proced VARCHAR(20),
    ds_proced VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_dim_ciap (
    co_seq_dim_ciap BIGINT PRIMARY KEY,
    nu_ciap VARCHAR(10),
    no_ciap VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_cid (
    co_seq_dim_cid BIGINT PRIMARY KEY,
    nu_cid VARCHAR(10),
    no_cid VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_dim_tipo_ficha (
    co_seq_dim_tipo_ficha BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS tb_dim_tipo_origem_dado_transp (
    co_seq_dim_tp_orgm_dado_transp BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS tb_dim_imunobiologico (
    co_seq_dim_imunobiologico BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(20),
    no_imunobiologico VARCHAR(255),
    sg_imunobiologico VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_dim_dose_imunobiologico (
    co_seq_dim_dose_imunobiologico BIGINT PRIMARY KEY,
    no_dose_imunobiologico VARCHAR(100),
    no_apresentacao_dose VARCHAR(100),
    nu_ordem INTEGER
);

-- The dose's identifier: added on its own, so that a database created before it gets it too.
ALTER TABLE tb_dim_dose_imunobiologico ADD COLUMN IF NOT EXISTS nu_identificador VARCHAR(20);

CREATE TABLE IF NOT EXISTS tb_dim_estrategia_vacinacao (
    co_seq_dim_estrategia_vacnacao BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS tb_dim_imunobiologico_fabrcnt (
    co_seq_dim_imunobiol_fabrc BIGINT PRIMARY KEY,
    co_rnds VARCHAR(20),
    sg_fabricante VARCHAR(50),
    no_fabricante VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_via_adm_vacina (
    co_seq_dim_via_adm_vacina BIGINT PRIMARY KEY,
    ds_via_adm VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_dim_local_apl_vacina (
    co_seq_dim_local_apl_vacina BIGINT PRIMARY KEY,
    ds_local_apl_vacina VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_fat_vacinacao (
    co_seq_fat_vacinacao BIGINT PRIMARY KEY,
    nu_cns VARCHAR(15),
    nu_cpf_cidadao VARCHAR(11),
    co_dim_tipo_origem_dado_transp BIGINT NOT NULL REFERENCES tb_dim_tipo_origem_dado_transp (co_seq_dim_tp_orgm_dado_transp),
    co_dim_profissional BIGINT NOT NULL REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_cbo BIGINT NOT NULL REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_unidade_saude BIGINT NOT NULL REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    st_viajante INTEGER,
    st_comunicante_hanseniase INTEGER
);

-- nu_identificador: the id of the home-care modality, conduct and origin enums.
CREATE TABLE IF NOT EXISTS tb_dim_modalidade_ad (
    co_seq_dim_modalidade_ad BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(10),
    ds_modalidade_ad VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_conduta_ad (
    co_seq_dim_conduta_ad BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS tb_dim_procedencia_origem (
    co_seq_dim_procedencia_origem BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(10)
);

-- Keys equal to the ids of the eligible-type and caregiver enums.
CREATE TABLE IF NOT EXISTS tb_dim_tipo_elegibilidade (
    co_seq_dim_tipo_elegibilidade BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_dim_cuidador (
    co_seq_dim_cuidador BIGINT PRIMARY KEY
);

INSERT INTO tb_dim_profissional (co_seq_dim_profissional, nu_cns, no_profissional) VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_cbo (co_seq_dim_cbo, no_cbo) VALUES (1, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_equipe (co_seq_dim_equipe, nu_ine, no_equipe) VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_unidade_saude (co_seq_dim_unidade_saude, nu_cnes, no_unidade_saude) VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_local_atendimento (co_seq_dim_local_atendimento, ds_local_atendimento) VALUES (1, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_procedimento (co_seq_dim_procedimento, co_proced, ds_proced) VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_ciap (co_seq_dim_ciap, nu_ciap, no_ciap) VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_cid (co_seq_dim_cid, nu_cid, no_cid) VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_procedencia_origem (co_seq_dim_procedencia_origem, nu_identificador) VALUES (1, '-') ON CONFLICT DO NOTHING;

-- Data warehouse facts: one row per home-care attendance form, with its procedures and problems.
CREATE TABLE IF NOT EXISTS tb_fat_atendimento_domiciliar (
    co_seq_fat_atend_domiciliar BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_profissional_2 BIGINT REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_cbo_2 BIGINT REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_equipe_2 BIGINT REFERENCES tb_dim_equipe (co_seq_dim_equipe),
    co_dim_unidade_saude_2 BIGINT REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_local_atendimento BIGINT REFERENCES tb_dim_local_atendimento (co_seq_dim_local_atendimento),
    co_dim_modalidade_ad BIGINT REFERENCES tb_dim_modalidade_ad (co_seq_dim_modalidade_ad),
    st_condic_acamado INTEGER DEFAULT 0 NOT NULL,
    st_condic_domiciliado INTEGER DEFAULT 0 NOT NULL,
    st_condic_ulceras_feridas INTEGER DEFAULT 0 NOT NULL,
    st_condic_acompanham_nutricion INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sonda_nasogastri INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sonda_nasoentera INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_gastrostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_colostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_cistostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sond_vesic_demor INTEGER DEFAULT 0 NOT NULL,
    st_condic_acomp_pre_operatorio INTEGER DEFAULT 0 NOT NULL,
    st_condic_acomp_pos_operatorio INTEGER DEFAULT 0 NOT NULL,
    st_condic_adapt_uso_ortes_prot INTEGER DEFAULT 0 NOT NULL,
    st_condic_reabilita_domiciliar INTEGER DEFAULT 0 NOT NULL,
    st_condic_cuidd_paliat_oncolog INTEGER DEFAULT 0 NOT NULL,
    st_condic_cuidd_paliat_n_oncol INTEGER DEFAULT 0 NOT NULL,
    st_condic_oxigenoterapia_domic INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_traqueostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_aspir_via_aerea INTEGER DEFAULT 0 NOT NULL,
    st_condic_suport_ventil_cpap INTEGER DEFAULT 0 NOT NULL,
    st_condic_suport_ventil_bipap INTEGER DEFAULT 0 NOT NULL,
    st_condic_dialise_peritonial INTEGER DEFAULT 0 NOT NULL,
    st_condic_paracentese INTEGER DEFAULT 0 NOT NULL,
    st_condic_medicacao_parenteral INTEGER DEFAULT 0 NOT NULL,
    co_dim_conduta_ad BIGINT REFERENCES tb_dim_conduta_ad (co_seq_dim_conduta_ad)
);

CREATE TABLE IF NOT EXISTS tb_fat_atend_dom_proced (
    co_seq_fat_atend_dom_proced BIGINT PRIMARY KEY,
    co_fat_atend_domiciliar BIGINT NOT NULL REFERENCES tb_fat_atendimento_domiciliar (co_seq_fat_atend_domiciliar),
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    co_dim_procedimento BIGINT NOT NULL REFERENCES tb_dim_procedimento (co_seq_dim_procedimento)
);

CREATE TABLE IF NOT EXISTS tb_fat_atend_dom_prob_cond (
    co_seq_fat_atend_dom_prob_cond BIGINT PRIMARY KEY,
    co_fat_atend_domiciliar BIGINT NOT NULL REFERENCES tb_fat_atendimento_domiciliar (co_seq_fat_atend_domiciliar),
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    co_dim_ciap BIGINT REFERENCES tb_dim_ciap (co_seq_dim_ciap),
    co_dim_cid BIGINT REFERENCES tb_dim_cid (co_seq_dim_cid)
);

-- Data warehouse facts: one row per home-care eligibility evaluation form.
CREATE TABLE IF NOT EXISTS tb_fat_avaliacao_elegibilidade (
    co_seq_fat_avaliacao_elegib BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_profissional_2 BIGINT NOT NULL REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_cbo_2 BIGINT NOT NULL REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_equipe_2 BIGINT NOT NULL REFERENCES tb_dim_equipe (co_seq_dim_equipe),
    co_dim_unidade_saude_2 BIGINT NOT NULL REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_procedencia_origem BIGINT NOT NULL REFERENCES tb_dim_procedencia_origem (co_seq_dim_procedencia_origem),
    co_dim_cid_principal BIGINT NOT NULL REFERENCES tb_dim_cid (co_seq_dim_cid),
    co_dim_cid_sec_1 BIGINT NOT NULL REFERENCES tb_dim_cid (co_seq_dim_cid),
    co_dim_cid_sec_2 BIGINT NOT NULL REFERENCES tb_dim_cid (co_seq_dim_cid),
    st_condic_acamado INTEGER DEFAULT 0 NOT NULL,
    st_condic_domiciliado INTEGER DEFAULT 0 NOT NULL,
    st_condic_ulceras_feridas INTEGER DEFAULT 0 NOT NULL,
    st_condic_acompanham_nutricion INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sonda_nasogastri INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sonda_nasoentera INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_gastrostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_colostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_cistostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_sond_vesic_demor INTEGER DEFAULT 0 NOT NULL,
    st_condic_acomp_pre_operatorio INTEGER DEFAULT 0 NOT NULL,
    st_condic_acomp_pos_operatorio INTEGER DEFAULT 0 NOT NULL,
    st_condic_adapt_uso_ortes_prot INTEGER DEFAULT 0 NOT NULL,
    st_condic_reabilita_domiciliar INTEGER DEFAULT 0 NOT NULL,
    st_condic_cuidd_paliat_oncolog INTEGER DEFAULT 0 NOT NULL,
    st_condic_cuidd_paliat_n_oncol INTEGER DEFAULT 0 NOT NULL,
    st_condic_oxigenoterapia_domic INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_traqueostomia INTEGER DEFAULT 0 NOT NULL,
    st_condic_uso_aspir_via_aerea INTEGER DEFAULT 0 NOT NULL,
    st_condic_suport_ventil_cpap INTEGER DEFAULT 0 NOT NULL,
    st_condic_suport_ventil_bipap INTEGER DEFAULT 0 NOT NULL,
    st_condic_dialise_peritonial INTEGER DEFAULT 0 NOT NULL,
    st_condic_paracentese INTEGER DEFAULT 0 NOT NULL,
    st_condic_medicacao_parenteral INTEGER DEFAULT 0 NOT NULL,
    st_inelegivel_ausencia_cuidad INTEGER DEFAULT 0 NOT NULL,
    st_inelegivel_instabil_clinica INTEGER DEFAULT 0 NOT NULL,
    st_inelegivel_necessid_propede INTEGER DEFAULT 0 NOT NULL,
    st_inelegivel_outra_condi_soci INTEGER DEFAULT 0 NOT NULL,
    st_inelegivel_outro_motivo_cli INTEGER DEFAULT 0 NOT NULL,
    co_dim_tipo_elegibilidade BIGINT REFERENCES tb_dim_tipo_elegibilidade (co_seq_dim_tipo_elegibilidade),
    co_dim_cuidador BIGINT REFERENCES tb_dim_cuidador (co_seq_dim_cuidador),
    nu_cns_cuidador VARCHAR(15)
);

CREATE TABLE IF NOT EXISTS tb_dim_aleitamento (
    co_seq_dim_aleitamento BIGINT PRIMARY KEY,
    ds_aleitamento VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_racionalidade_saude (
    co_seq_dim_racionalidade_saude BIGINT PRIMARY KEY,
    no_racionalidade_saude VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_tempo (
    co_seq_dim_tempo BIGINT PRIMARY KEY,
    dt_registro DATE
);

-- Data warehouse facts: one row per individual attendance form, with its problems and procedures.
CREATE TABLE IF NOT EXISTS tb_fat_atendimento_individual (
    co_seq_fat_atd_ind BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_profissional_2 BIGINT NOT NULL REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_cbo_2 BIGINT NOT NULL REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_equipe_2 BIGINT NOT NULL REFERENCES tb_dim_equipe (co_seq_dim_equipe),
    co_dim_unidade_saude_2 BIGINT NOT NULL REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_local_atendimento BIGINT NOT NULL REFERENCES tb_dim_local_atendimento (co_seq_dim_local_atendimento),
    co_dim_modalidade_ad BIGINT NOT NULL REFERENCES tb_dim_modalidade_ad (co_seq_dim_modalidade_ad),
    co_dim_racionalidade_saude BIGINT NOT NULL REFERENCES tb_dim_racionalidade_saude (co_seq_dim_racionalidade_saude),
    co_dim_tempo_dum BIGINT NOT NULL REFERENCES tb_dim_tempo (co_seq_dim_tempo),
    co_dim_aleitamento BIGINT NOT NULL REFERENCES tb_dim_aleitamento (co_seq_dim_aleitamento),
    nu_perimetro_cefalico DOUBLE PRECISION,
    nu_peso DOUBLE PRECISION,
    nu_altura DOUBLE PRECISION,
    st_vacinacao_em_dia INTEGER,
    st_gravidez_planejada INTEGER,
    nu_idade_gestacional_semanas INTEGER,
    nu_gestas_previas INTEGER,
    nu_partos INTEGER,
    st_ficou_em_observacao INTEGER DEFAULT 0 NOT NULL,
    st_nasf INTEGER DEFAULT 0 NOT NULL,
    st_nasf_avaliacao_diagnostico INTEGER DEFAULT 0 NOT NULL,
    st_nasf_proce_clin_terapeutico INTEGER DEFAULT 0 NOT NULL,
    st_nasf_prescricao_terapeutica INTEGER DEFAULT 0 NOT NULL,
    st_conduta_consulta_agendada INTEGER DEFAULT 0 NOT NULL,
    st_conduta_cuidd_conti_program INTEGER DEFAULT 0 NOT NULL,
    st_conduta_agendamento_grupos INTEGER DEFAULT 0 NOT NULL,
    st_conduta_agendamento_nasf INTEGER DEFAULT 0 NOT NULL,
    st_conduta_alta_episodio INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_interno_dia INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_serv_special INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_caps INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_intern_hospi INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_urgencia INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_servico_ad INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_intersetoria INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_fat_atd_ind_problemas (
    co_seq_fat_atd_ind_problemas BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_ciap BIGINT NOT NULL REFERENCES tb_dim_ciap (co_seq_dim_ciap),
    co_dim_cid BIGINT NOT NULL REFERENCES tb_dim_cid (co_seq_dim_cid)
);

CREATE TABLE IF NOT EXISTS tb_fat_atd_ind_procedimentos (
    co_seq_fat_atd_ind_procedimentos BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_procedimento_avaliado BIGINT NOT NULL REFERENCES tb_dim_procedimento (co_seq_dim_procedimento),
    co_dim_procedimento_solicitado BIGINT NOT NULL REFERENCES tb_dim_procedimento (co_seq_dim_procedimento)
);

CREATE TABLE IF NOT EXISTS tb_dim_sexo (
    co_seq_dim_sexo BIGINT PRIMARY KEY
);

-- Data warehouse facts: one row per dental attendance form, with its problems and procedures.
CREATE TABLE IF NOT EXISTS tb_fat_atendimento_odonto (
    co_seq_fat_atd_odnt BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_profissional_2 BIGINT NOT NULL REFERENCES tb_dim_profissional (co_seq_dim_profissional),
    co_dim_cbo_2 BIGINT NOT NULL REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_equipe_2 BIGINT NOT NULL REFERENCES tb_dim_equipe (co_seq_dim_equipe),
    co_dim_unidade_saude_2 BIGINT NOT NULL REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_local_atendimento BIGINT NOT NULL REFERENCES tb_dim_local_atendimento (co_seq_dim_local_atendimento),
    co_dim_sexo BIGINT NOT NULL REFERENCES tb_dim_sexo (co_seq_dim_sexo),
    st_paciente_necessidades_espec INTEGER DEFAULT 0 NOT NULL,
    st_gestante INTEGER DEFAULT 0 NOT NULL,
    st_vigil_abscesso_dentoalveola INTEGER DEFAULT 0 NOT NULL,
    st_vigil_alterac_tecidos_moles INTEGER DEFAULT 0 NOT NULL,
    st_vigil_dor_dente INTEGER DEFAULT 0 NOT NULL,
    st_vigil_fendas_fissuras_labio INTEGER DEFAULT 0 NOT NULL,
    st_vigil_fluorose_dentaria INTEGER DEFAULT 0 NOT NULL,
    st_vigil_traumat_dentoalveolar INTEGER DEFAULT 0 NOT NULL,
    st_vigil_nao_identificado INTEGER DEFAULT 0 NOT NULL,
    st_fornecimento_escova_dental INTEGER DEFAULT 0 NOT NULL,
    st_fornecimento_creme_dental INTEGER DEFAULT 0 NOT NULL,
    st_fornecimento_fio_dental INTEGER DEFAULT 0 NOT NULL,
    st_conduta_consulta_agendada INTEGER DEFAULT 0 NOT NULL,
    st_conduta_outros_profissio_ab INTEGER DEFAULT 0 NOT NULL,
    st_conduta_agendamento_nasf INTEGER DEFAULT 0 NOT NULL,
    st_conduta_agendamento_grupos INTEGER DEFAULT 0 NOT NULL,
    st_conduta_alta_episodio INTEGER DEFAULT 0 NOT NULL,
    st_conduta_tratamento_concluid INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_necess_espec INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_cirurgia_bmf INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_endodontia INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_estomatologi INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_implantodont INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_odontopediat INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_ortod_ortop INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_periodontia INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_protese_dent INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_radiologia INTEGER DEFAULT 0 NOT NULL,
    st_encaminhamento_outros INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_fat_atend_odonto_problemas (
    co_seq_fat_atend_odonto_prob BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_ciap BIGINT NOT NULL REFERENCES tb_dim_ciap (co_seq_dim_ciap),
    co_dim_cid BIGINT NOT NULL REFERENCES tb_dim_cid (co_seq_dim_cid)
);

CREATE TABLE IF NOT EXISTS tb_fat_atend_odonto_proced (
    co_seq_fat_atend_odonto_proced BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_procedimento BIGINT NOT NULL REFERENCES tb_dim_procedimento (co_seq_dim_procedimento),
    qt_procedimentos INTEGER
);

CREATE TABLE IF NOT EXISTS tb_dim_inep (
    co_seq_dim_inep BIGINT PRIMARY KEY,
    nu_identificador VARCHAR(20)
);

-- Data warehouse facts: one row per collective activity form, its extension (audience, themes, practices)
-- and one row per participant.
CREATE TABLE IF NOT EXISTS tb_fat_atividade_coletiva (
    co_seq_fat_atividade_coletiva BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    co_dim_undd_sade_acdm_sade BIGINT NOT NULL REFERENCES tb_dim_unidade_saude (co_seq_dim_unidade_saude),
    co_dim_procedimento BIGINT NOT NULL REFERENCES tb_dim_procedimento (co_seq_dim_procedimento),
    co_dim_inep BIGINT NOT NULL REFERENCES tb_dim_inep (co_seq_dim_inep),
    ds_outra_localidade VARCHAR(255),
    st_pse_educacao INTEGER DEFAULT 0 NOT NULL,
    st_pse_saude INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_fat_atvdd_coletiva_ext (
    co_seq_fat_atvdd_coletiva_ext BIGINT PRIMARY KEY,
    co_fat_atividade_coletiva BIGINT NOT NULL REFERENCES tb_fat_atividade_coletiva (co_seq_fat_atividade_coletiva),
    st_pblc_alvo_comunidade_geral INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_crianca_03_anos INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_crianca_45_anos INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_crianca_611_anos INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_adolescente INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_mulher INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_gestante INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_homem INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_familiares INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_idoso INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_pessoa_doen_croni INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_usuario_tabaco INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_usuario_alcool INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_usuario_outr_drog INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_pes_sofr_trtm_men INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_profiss_educacao INTEGER DEFAULT 0 NOT NULL,
    st_pblc_alvo_outros INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_comb_aedes_aegyp INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_agravos_negligen INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_aliment_saudavel INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_pess_doenc_croni INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_cidad_dirt_human INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_dependen_quimica INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_envelhecimento INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_pant_medic_fitot INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_preven_violencia INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_saude_ambiental INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_saude_bucal INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_saude_trabalhad INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_saude_mental INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_saude_sex_repro INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_seman_saud_esco INTEGER DEFAULT 0 NOT NULL,
    st_tema_saude_outros INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_antropometria INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_aplic_topi_fluor INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_desenv_linguagem INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_escov_supervisio INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_prt_corp_atv_fis INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_pnct_1 INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_pnct_2 INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_pnct_3 INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_pnct_4 INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_saude_auditiva INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_saude_ocular INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_situacao_vacinal INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_outras INTEGER DEFAULT 0 NOT NULL,
    st_prat_saude_outro_procedimen INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_fat_atvdd_coletiva_part (
    co_seq_fat_atvdd_coletiva_part BIGINT PRIMARY KEY,
    co_fat_atividade_coletiva BIGINT NOT NULL REFERENCES tb_fat_atividade_coletiva (co_seq_fat_atividade_coletiva),
    nu_cpf_participante VARCHAR(11),
    nu_participante_cns VARCHAR(15),
    nu_participante_peso DOUBLE PRECISION,
    nu_participante_altura DOUBLE PRECISION,
    st_avaliacao_alterada INTEGER DEFAULT 0 NOT NULL,
    st_pcnt_cessou_habito_fumar INTEGER DEFAULT 0 NOT NULL,
    st_pcnt_abandonou_grupo INTEGER DEFAULT 0 NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_dim_tipo_glicemia (
    co_seq_dim_tipo_glicemia BIGINT PRIMARY KEY,
    ds_tipo_glicemia VARCHAR(255)
);

-- Data warehouse facts: one row per home visit form of a community agent.
CREATE TABLE IF NOT EXISTS tb_fat_visita_domiciliar (
    co_seq_fat_visita_domiciliar BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    nu_peso DOUBLE PRECISION,
    nu_altura DOUBLE PRECISION,
    nu_medicao_temperatura DOUBLE PRECISION,
    nu_medicao_pressao_arterial VARCHAR(10),
    nu_medicao_glicemia INTEGER,
    co_dim_tipo_glicemia BIGINT REFERENCES tb_dim_tipo_glicemia (co_seq_dim_tipo_glicemia),
    st_visita_compartilhada INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_cad_att INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_visita_periodica INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_egresso_internacao INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_convte_atvidd_cltva INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_orintacao_prevncao INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_outros INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_busca_ativa INTEGER DEFAULT 0 NOT NULL,
    st_busca_ativa_consulta INTEGER DEFAULT 0 NOT NULL,
    st_busca_ativa_exame INTEGER DEFAULT 0 NOT NULL,
    st_busca_ativa_vacina INTEGER DEFAULT 0 NOT NULL,
    st_busca_ativa_bolsa_familia INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_acompanhamento INTEGER DEFAULT 0 NOT NULL,
    st_acomp_gestante INTEGER DEFAULT 0 NOT NULL,
    st_acomp_puerpera INTEGER DEFAULT 0 NOT NULL,
    st_acomp_recem_nascido INTEGER DEFAULT 0 NOT NULL,
    st_acomp_crianca INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_desnutricao INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_reabil_deficie INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_hipertensao INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_diabetes INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_asma INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_dpoc_enfisema INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_cancer INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_doenca_cronica INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_hanseniase INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_tuberculose INTEGER DEFAULT 0 NOT NULL,
    st_acomp_sintomaticos_respirat INTEGER DEFAULT 0 NOT NULL,
    st_acomp_tabagista INTEGER DEFAULT 0 NOT NULL,
    st_acomp_domiciliados_acamados INTEGER DEFAULT 0 NOT NULL,
    st_acomp_condi_vulnerab_social INTEGER DEFAULT 0 NOT NULL,
    st_acomp_condi_bolsa_familia INTEGER DEFAULT 0 NOT NULL,
    st_acomp_saude_mental INTEGER DEFAULT 0 NOT NULL,
    st_acomp_usuario_alcool INTEGER DEFAULT 0 NOT NULL,
    st_acomp_usuario_outras_drogra INTEGER DEFAULT 0 NOT NULL,
    st_acomp_pessoa_idosa INTEGER DEFAULT 0 NOT NULL,
    st_mot_vis_ctrl_ambnte_vetor INTEGER DEFAULT 0 NOT NULL,
    st_ctrl_amb_vet_acao_educativa INTEGER DEFAULT 0 NOT NULL,
    st_ctrl_amb_vet_imovel_foco INTEGER DEFAULT 0 NOT NULL,
    st_ctrl_amb_vet_acao_mecanica INTEGER DEFAULT 0 NOT NULL,
    st_ctrl_amb_vet_tratamnt_focal INTEGER DEFAULT 0 NOT NULL
);

-- Data warehouse facts: one row per food-consumption markers form. The answers are option ids
-- (nu_resp_*), the meals of the two-years-or-more group are flags (st_resp_*).
CREATE TABLE IF NOT EXISTS tb_fat_marca_consumo_alimnt (
    co_seq_fat_marca_consumo_alimnt BIGINT PRIMARY KEY,
    nu_uuid_ficha VARCHAR(100) NOT NULL,
    nu_cpf_cidadao VARCHAR(11),
    nu_cns VARCHAR(15),
    co_dim_local_atendimento BIGINT NOT NULL REFERENCES tb_dim_local_atendimento (co_seq_dim_local_atendimento),
    nu_resp_menor_6_meses_1 BIGINT,
    nu_resp_menor_6_meses_2 BIGINT,
    nu_resp_menor_6_meses_3 BIGINT,
    nu_resp_menor_6_meses_4 BIGINT,
    nu_resp_menor_6_meses_5 BIGINT,
    nu_resp_menor_6_meses_6 BIGINT,
    nu_resp_menor_6_meses_7 BIGINT,
    nu_resp_menor_6_meses_8 BIGINT,
    nu_resp_menor_6_meses_9 BIGINT,
    nu_resp_de_6_a_23_meses_1 BIGINT,
    nu_resp_de_6_a_23_meses_2 BIGINT,
    nu_resp_de_6_a_23_meses_3 BIGINT,
    nu_resp_de_6_a_23_meses_4 BIGINT,
    nu_resp_de_6_a_23_meses_5 BIGINT,
    nu_resp_de_6_a_23_meses_6 BIGINT,
    nu_resp_de_6_a_23_meses_7 BIGINT,
    nu_resp_de_6_a_23_meses_8 BIGINT,
    nu_resp_de_6_a_23_meses_9 BIGINT,
    nu_resp_de_6_a_23_meses_10 BIGINT,
    nu_resp_de_6_a_23_meses_11 BIGINT,
    nu_resp_de_6_a_23_meses_12 BIGINT,
    nu_resp_de_6_a_23_meses_13 BIGINT,
    nu_resp_de_6_a_23_meses_14 BIGINT,
    nu_resp_de_6_a_23_meses_15 BIGINT,
    nu_resp_de_6_a_23_meses_16 BIGINT,
    nu_resp_de_6_a_23_meses_17 BIGINT,
    nu_resp_de_6_a_23_meses_18 BIGINT,
    nu_resp_de_6_a_23_meses_19 BIGINT,
    nu_resp_de_6_a_23_meses_20 BIGINT,
    nu_resp_2_anos_ou_mais_1 BIGINT,
    st_resp_2_anos_ou_mais_21 INTEGER,
    st_resp_2_anos_ou_mais_22 INTEGER,
    st_resp_2_anos_ou_mais_23 INTEGER,
    st_resp_2_anos_ou_mais_24 INTEGER,
    st_resp_2_anos_ou_mais_25 INTEGER,
    st_resp_2_anos_ou_mais_26 INTEGER,
    nu_resp_2_anos_ou_mais_3 BIGINT,
    nu_resp_2_anos_ou_mais_4 BIGINT,
    nu_resp_2_anos_ou_mais_5 BIGINT,
    nu_resp_2_anos_ou_mais_6 BIGINT,
    nu_resp_2_anos_ou_mais_7 BIGINT,
    nu_resp_2_anos_ou_mais_8 BIGINT,
    nu_resp_2_anos_ou_mais_9 BIGINT
);

-- The food-consumption questionnaires, one per age group (the ids of FaixaEtariaConsumoAlimentar), and their
-- questions, in the order of the form: header questions first, then the items consumed yesterday.
CREATE TABLE IF NOT EXISTS tb_qst_questionario (
    co_qst_questionario BIGINT PRIMARY KEY,
    ds_questionario VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_qst_pergunta (
    co_qst_pergunta BIGINT PRIMARY KEY,
    no_qst_pergunta VARCHAR(500) NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_qst_questionario_pergunta (
    co_qst_questionario BIGINT NOT NULL REFERENCES tb_qst_questionario (co_qst_questionario),
    co_qst_pergunta BIGINT NOT NULL REFERENCES tb_qst_pergunta (co_qst_pergunta),
    PRIMARY KEY (co_qst_questionario, co_qst_pergunta)
);

INSERT INTO tb_qst_questionario VALUES (1, 'Criança menor de 6 meses'), (2, 'Criança de 6 a 23 meses'), (3, 'Criança com 2 anos ou mais, adolescente, adulto, gestante ou idoso') ON CONFLICT DO NOTHING;

INSERT INTO tb_qst_pergunta VALUES (101, 'A criança ontem tomou leite do peito?'),
    (102, 'Ontem a criança consumiu:'),
    (103, 'Mingau'),
    (104, 'Água/chá'),
    (105, 'Leite de vaca'),
    (106, 'Fórmula infantil'),
    (107, 'Suco de fruta'),
    (108, 'Fruta'),
    (109, 'Comida de sal (de panela, papa ou sopa)'),
    (110, 'Outros alimentos/bebidas'),
    (201, 'A criança ontem tomou leite do peito?'),
    (202, 'Ontem a criança comeu fruta inteira, em pedaço ou amassada?'),
    (203, 'Se sim, quantas vezes?'),
    (204, 'Ontem a criança comeu comida de sal (de panela, papa ou sopa)?'),
    (205, 'Se sim, quantas vezes?'),
    (206, 'Se sim, essa comida foi oferecida:'),
    (207, 'Ontem a criança consumiu:'),
    (208, 'Outro leite que não o leite do peito'),
    (209, 'Mingau com leite'),
    (210, 'Iogurte'),
    (211, 'Legumes (não considerar os utilizados como temperos, nem batata, mandioca, cará e inhame)'),
    (212, 'Vegetal ou fruta de cor alaranjada ou folhas verde-escuras'),
    (213, 'Verdura de folha (alface, acelga, repolho)'),
    (214, 'Carne (boi, frango, peixe, porco, miúdos, outras) ou ovo'),
    (215, 'Fígado'),
    (216, 'Feijão'),
    (217, 'Arroz, batata, inhame, aipim, farinha, macarrão (sem ser instantâneo)'),
    (218, 'Hambúrguer e/ou embutidos'),
    (219, 'Bebidas adoçadas'),
    (220, 'Macarrão instantâneo, salgadinhos de pacote ou biscoitos salgados'),
    (221, 'Biscoito recheado, doces ou guloseimas'),
    (301, 'Você tem costume de realizar as refeições assistindo à TV, mexendo no computador e/ou celular?'),
    (302, 'Quais refeições você faz ao longo do dia?'),
    (303, 'Ontem, você consumiu:'),
    (304, 'Feijão'),
    (305, 'Frutas frescas (não considerar suco de frutas)'),
    (306, 'Verduras e/ou legumes (não considerar batata, mandioca, aipim, macaxeira, cará e inhame)'),
    (307, 'Hambúrguer e/ou embutidos'),
    (308, 'Bebidas adoçadas'),
    (309, 'Macarrão instantâneo, salgadinhos de pacote ou biscoitos salgados'),
    (310, 'Biscoito recheado, doces ou guloseimas') ON CONFLICT DO NOTHING;

INSERT INTO tb_qst_questionario_pergunta VALUES (1, 101), (1, 102), (1, 103), (1, 104), (1, 105), (1, 106), (1, 107), (1, 108), (1, 109), (1, 110), (2, 201), (2, 202), (2, 203), (2, 204), (2, 205), (2, 206), (2, 207), (2, 208), (2, 209), (2, 210), (2, 211), (2, 212), (2, 213), (2, 214), (2, 215), (2, 216), (2, 217), (2, 218), (2, 219), (2, 220), (2, 221), (3, 301), (3, 302), (3, 303), (3, 304), (3, 305), (3, 306), (3, 307), (3, 308), (3, 309), (3, 310) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_ad_cidadao (
    co_seq_ad_cidadao BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_ad_destino BIGINT REFERENCES tb_ad_destino (co_ad_destino),
    co_unico_ad_cidadao BIGINT,
    dt_admissao DATE,
    dt_ultima_visita DATE,
    dt_registro_obito DATE,
    nu_documento_obito VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_cds_local_atend (
    co_cds_local_atend BIGINT PRIMARY KEY,
    ds_local_atend_exibicao VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_atend;

CREATE TABLE IF NOT EXISTS tb_atend (
    co_seq_atend BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    dt_inicio TIMESTAMP,
    co_unidade_saude BIGINT REFERENCES tb_unidade_saude (co_seq_unidade_saude),
    co_local_atend BIGINT REFERENCES tb_cds_local_atend (co_cds_local_atend),
    -- the appointment the attendance came from (tb_agendado)
    co_agendado BIGINT
);

CREATE TABLE IF NOT EXISTS tb_tipo_atend_prof (
    co_tipo_atend_prof BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_classificacao_risco (
    co_classificacao_risco BIGINT PRIMARY KEY,
    no_classificacao_risco VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_tipo_atend (
    co_tipo_atend BIGINT PRIMARY KEY,
    no_tipo_atend VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_racionalidade_saude (
    co_racionalidade_saude BIGINT PRIMARY KEY,
    no_racionalidade_saude VARCHAR(255)
);

-- The ways a citizen or a guest professional takes part in an attendance (ids of TipoParticipacaoAtendimentoEnum).
CREATE TABLE IF NOT EXISTS tb_tipo_participacao_atend (
    co_tipo_participacao_atend BIGINT PRIMARY KEY
);

-- A food-consumption markers record of an attendance.
CREATE TABLE IF NOT EXISTS tb_mca (
    co_seq_mca BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_atend_prof (
    co_seq_atend_prof BIGINT PRIMARY KEY,
    co_atend BIGINT REFERENCES tb_atend (co_seq_atend),
    co_lotacao BIGINT REFERENCES tb_lotacao (co_ator_papel),
    co_tipo_atend_prof BIGINT REFERENCES tb_tipo_atend_prof (co_tipo_atend_prof),
    dt_inicio TIMESTAMP,
    dt_fim TIMESTAMP,
    nu_uuid VARCHAR(36),
    co_conselho_classe BIGINT REFERENCES tb_conselho_classe (co_conselho_classe),
    co_uf_emissora_conselho_classe BIGINT REFERENCES tb_uf (co_uf),
    nu_conselho_classe VARCHAR(20),
    co_unico_ad_cidadao BIGINT,
    co_lotacao_atend_compartilhado BIGINT REFERENCES tb_lotacao (co_ator_papel),
    co_classificacao_risco BIGINT REFERENCES tb_classificacao_risco (co_classificacao_risco),
    co_tipo_atend BIGINT REFERENCES tb_tipo_atend (co_tipo_atend),
    co_racionalidade_saude BIGINT REFERENCES tb_racionalidade_saude (co_racionalidade_saude),
    co_mca BIGINT REFERENCES tb_mca (co_seq_mca),
    co_tipo_particip_prof_convidado BIGINT REFERENCES tb_tipo_participacao_atend (co_tipo_participacao_atend),
    co_tipo_particip_cidadao BIGINT REFERENCES tb_tipo_participacao_atend (co_tipo_participacao_atend)
);

-- The integrative and complementary practices (PICs) done in an attendance.
CREATE TABLE IF NOT EXISTS tb_pic (
    co_pic BIGINT PRIMARY KEY,
    ds_pic VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rl_atend_prof_pic (
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_pic BIGINT NOT NULL REFERENCES tb_pic (co_pic),
    PRIMARY KEY (co_atend_prof, co_pic)
);

-- The conducts of an individual attendance; the id is the conduct's code (TipoEncaminhamentoIndividualDbEnum).
CREATE TABLE IF NOT EXISTS tb_cds_conduta (
    co_cds_conduta BIGINT PRIMARY KEY,
    ds_tipo_conduta VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rl_atend_prof_cds_conduta (
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_cds_conduta BIGINT NOT NULL REFERENCES tb_cds_conduta (co_cds_conduta),
    PRIMARY KEY (co_atend_prof, co_cds_conduta)
);

-- The IVCF (frailty index of an elderly person) recorded in an attendance.
CREATE TABLE IF NOT EXISTS tb_ivcf (
    co_seq_ivcf BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    dt_resultado TIMESTAMP,
    nu_resultado INTEGER,
    st_sg_idade INTEGER,
    st_sg_percepcao_saude INTEGER,
    st_sg_avd_instrumental INTEGER,
    st_sg_avd_basica INTEGER,
    st_sg_cognicao INTEGER,
    st_sg_humor INTEGER,
    st_sg_alcance_preensao_pinca INTEGER,
    st_sg_cap_aerobica_muscular INTEGER,
    st_sg_marcha INTEGER,
    st_sg_continencia INTEGER,
    st_sg_visao INTEGER,
    st_sg_audicao INTEGER,
    st_sg_comorbidade INTEGER
);

-- The answers of a food-consumption markers record: each answers one question (tb_qst_pergunta) with options
-- (ids of OpcaoTipoPerguntaDbEnum).
CREATE TABLE IF NOT EXISTS tb_opcao_mca (
    co_opcao_mca BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_resposta_mca (
    co_seq_resposta_mca BIGINT PRIMARY KEY,
    co_mca BIGINT NOT NULL REFERENCES tb_mca (co_seq_mca),
    co_qst_pergunta BIGINT NOT NULL REFERENCES tb_qst_pergunta (co_qst_pergunta)
);

CREATE TABLE IF NOT EXISTS rl_resposta_mca_opcao_mca (
    co_seq_resposta_mca_opcao_mca BIGINT PRIMARY KEY,
    co_resposta_mca BIGINT NOT NULL REFERENCES tb_resposta_mca (co_seq_resposta_mca),
    co_opcao_mca BIGINT NOT NULL REFERENCES tb_opcao_mca (co_opcao_mca)
);

CREATE TABLE IF NOT EXISTS rl_arquivo_atend_prof (
    co_seq_arquivo_atend_prof BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_categoria_arquivo BIGINT REFERENCES tb_categoria_arquivo (co_categoria_arquivo),
    ds_titulo VARCHAR(255),
    ds_observacao VARCHAR(4000)
);

CREATE SEQUENCE IF NOT EXISTS seq_grupo_ativ_col;

CREATE TABLE IF NOT EXISTS tb_grupo_ativ_col (
    co_seq_grupo_ativ_col BIGINT PRIMARY KEY,
    co_unico_grupo VARCHAR(36) NOT NULL UNIQUE,
    no_grupo VARCHAR(255),
    sg_grupo VARCHAR(20),
    tp_grupo INTEGER,
    ds_cor_grupo VARCHAR(20),
    nu_cnes VARCHAR(7),
    dt_ultima_atividade TIMESTAMP,
    dt_ultima_atualizacao TIMESTAMP
);

CREATE SEQUENCE IF NOT EXISTS seq_prof_grupo_ativ_col;

CREATE TABLE IF NOT EXISTS tb_prof_grupo_ativ_col (
    co_seq_prof_grupo_ativ_col BIGINT PRIMARY KEY,
    no_profissional VARCHAR(255),
    nu_cpf VARCHAR(11),
    nu_cns VARCHAR(15),
    nu_cnes VARCHAR(7),
    nu_ine VARCHAR(10),
    co_cbo_2002 VARCHAR(6),
    ds_hash VARCHAR(40)
);

CREATE SEQUENCE IF NOT EXISTS seq_rl_grupo_ativ_col_prof;

CREATE TABLE IF NOT EXISTS rl_grupo_ativ_col_prof (
    co_seq_rl_grupo_ativ_col_prof BIGINT PRIMARY KEY,
    co_grupo_ativ_col BIGINT NOT NULL REFERENCES tb_grupo_ativ_col (co_seq_grupo_ativ_col),
    co_prof_grupo_ativ_col BIGINT NOT NULL REFERENCES tb_prof_grupo_ativ_col (co_seq_prof_grupo_ativ_col),
    tp_situacao VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS tb_justificativa_nao_possui_cpf (
    co_justificativa_nao_possui_cpf BIGINT PRIMARY KEY,
    no_justificativa VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_cidadao_grupo_ativ_col;

CREATE TABLE IF NOT EXISTS tb_cidadao_grupo_ativ_col (
    co_seq_cidadao_grupo_ativ_col BIGINT PRIMARY KEY,
    co_unico_cidadao VARCHAR(36) NOT NULL UNIQUE,
    no_cidadao VARCHAR(255),
    nu_cns VARCHAR(15),
    nu_cpf VARCHAR(11),
    st_nao_possui_cpf INTEGER,
    co_justificativa_nao_possui_cpf BIGINT REFERENCES tb_justificativa_nao_possui_cpf (co_justificativa_nao_possui_cpf),
    dt_nascimento TIMESTAMP,
    no_sexo VARCHAR(20)
);

CREATE SEQUENCE IF NOT EXISTS seq_rl_grupo_ativ_col_cidadao;

CREATE TABLE IF NOT EXISTS rl_grupo_ativ_col_cidadao (
    co_seq_rl_grupo_ativ_col_cidadao BIGINT PRIMARY KEY,
    co_grupo_ativ_col BIGINT NOT NULL REFERENCES tb_grupo_ativ_col (co_seq_grupo_ativ_col),
    co_cidadao_grupo_ativ_col BIGINT NOT NULL REFERENCES tb_cidadao_grupo_ativ_col (co_seq_cidadao_grupo_ativ_col),
    tp_situacao VARCHAR(20)
);

CREATE SEQUENCE IF NOT EXISTS seq_ativ_col_grupo;

CREATE TABLE IF NOT EXISTS tb_ativ_col_grupo (
    co_seq_ativ_col_grupo BIGINT PRIMARY KEY,
    co_unico_ficha VARCHAR(36) NOT NULL,
    co_grupo_ativ_col BIGINT NOT NULL REFERENCES tb_grupo_ativ_col (co_seq_grupo_ativ_col),
    tp_situacao VARCHAR(20),
    dt_atualizacao TIMESTAMP
);

CREATE SEQUENCE IF NOT EXISTS seq_dado_transp;

CREATE TABLE IF NOT EXISTS tb_dado_transp (
    co_seq_dado_transp BIGINT PRIMARY KEY,
    co_unico_dado VARCHAR(36) NOT NULL,
    tp_dado_transp VARCHAR(50) NOT NULL,
    ds_dado_serializado BYTEA,
    ds_versao VARCHAR(20)
);

CREATE SEQUENCE IF NOT EXISTS seq_cidadao;

CREATE TABLE IF NOT EXISTS tb_tipo_logradouro (
    co_tipo_logradouro BIGINT PRIMARY KEY,
    no_tipo_logradouro VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_cidadao (
    co_seq_cidadao BIGINT PRIMARY KEY,
    nu_cns VARCHAR(15),
    nu_cpf VARCHAR(11),
    co_unico_cidadao VARCHAR(36),
    no_cidadao VARCHAR(255),
    dt_nascimento DATE,
    no_sexo VARCHAR(20),
    no_social VARCHAR(255),
    co_tipo_logradouro BIGINT REFERENCES tb_tipo_logradouro (co_tipo_logradouro),
    ds_logradouro VARCHAR(255),
    nu_numero VARCHAR(10),
    ds_complemento VARCHAR(255),
    no_bairro VARCHAR(100),
    co_localidade_endereco BIGINT REFERENCES tb_localidade (co_localidade),
    co_uf BIGINT REFERENCES tb_uf (co_uf),
    nu_telefone_celular VARCHAR(20),
    nu_telefone_residencial VARCHAR(20),
    nu_telefone_contato VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS tb_ciap (
    co_seq_ciap BIGINT PRIMARY KEY,
    co_ciap VARCHAR(10),
    ds_ciap VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_problema_evolucao;

CREATE TABLE IF NOT EXISTS tb_problema_evolucao (
    co_seq_problema_evolucao BIGINT PRIMARY KEY,
    co_situacao_problema BIGINT,
    dt_inicio_problema DATE,
    co_unico_problema BIGINT,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE SEQUENCE IF NOT EXISTS seq_problema;

CREATE TABLE IF NOT EXISTS tb_problema (
    co_seq_problema BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10),
    co_ultimo_problema_evolucao BIGINT REFERENCES tb_problema_evolucao (co_seq_problema_evolucao),
    co_unico_problema BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_pre_natal;

CREATE TABLE IF NOT EXISTS tb_pre_natal (
    co_seq_pre_natal BIGINT PRIMARY KEY,
    co_problema BIGINT NOT NULL REFERENCES tb_problema (co_seq_problema),
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_unico_pre_natal BIGINT,
    co_tipo_gravidez BIGINT,
    st_alto_risco INTEGER
);

-- Vaccination: immunobiologicals, doses, the calendar by target group and age range, and what was applied or
-- scheduled in an attendance.
CREATE TABLE IF NOT EXISTS tb_imunobiologico (
    co_imunobiologico BIGINT PRIMARY KEY,
    no_imunobiologico VARCHAR(255),
    sg_imunobiologico VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_dose_imunobiologico (
    co_dose_imunobiologico BIGINT PRIMARY KEY,
    no_dose_imunobiologico VARCHAR(100),
    no_apresentacao_dose VARCHAR(100),
    nu_ordem INTEGER
);

CREATE TABLE IF NOT EXISTS tb_faixa_etaria_vacinacao (
    co_faixa_etaria_vacinacao BIGINT PRIMARY KEY,
    nu_dias_inicio INTEGER,
    nu_dias_fim INTEGER
);

CREATE TABLE IF NOT EXISTS tb_calendario_vacinal (
    co_calendario_vacinal BIGINT PRIMARY KEY,
    co_imunobiologico BIGINT NOT NULL REFERENCES tb_imunobiologico (co_imunobiologico),
    co_dose_imunobiologico BIGINT NOT NULL REFERENCES tb_dose_imunobiologico (co_dose_imunobiologico),
    nu_ordem_imunobiologico INTEGER
);

CREATE TABLE IF NOT EXISTS rl_calendario_vacnl_grupo_alvo (
    co_calendario_vacinal BIGINT NOT NULL REFERENCES tb_calendario_vacinal (co_calendario_vacinal),
    co_faixa_etaria_vacinacao BIGINT NOT NULL REFERENCES tb_faixa_etaria_vacinacao (co_faixa_etaria_vacinacao),
    co_grupo_alvo_vacinacao BIGINT NOT NULL,
    co_sexo BIGINT NOT NULL,
    PRIMARY KEY (co_calendario_vacinal, co_faixa_etaria_vacinacao, co_grupo_alvo_vacinacao, co_sexo)
);

CREATE SEQUENCE IF NOT EXISTS seq_imunobiologico_fabrcnt;

CREATE TABLE IF NOT EXISTS tb_imunobiologico_fabricante (
    co_seq_imunobiologico_fabrcnt BIGINT PRIMARY KEY,
    co_fabricante_rnds VARCHAR(20),
    sg_fabricante VARCHAR(50),
    no_fabricante VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_imunobiologico_lote;

CREATE TABLE IF NOT EXISTS tb_imunobiologico_lote (
    co_seq_imunobiologico_lote BIGINT PRIMARY KEY,
    co_imunobiologico_fabricante BIGINT REFERENCES tb_imunobiologico_fabricante (co_seq_imunobiologico_fabrcnt),
    ds_lote VARCHAR(50),
    dt_validade DATE
);

CREATE TABLE IF NOT EXISTS tb_via_adm_vacina (
    co_via_adm_vacina BIGINT PRIMARY KEY,
    no_via_adm_vacina VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_local_apl_vacina (
    co_local_apl_vacina BIGINT PRIMARY KEY,
    no_local_apl_vacina VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_estrategia_vacinacao (
    co_estrategia_vacinacao BIGINT PRIMARY KEY,
    no_estrategia_vacinacao VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_grupo_atendimento (
    co_grupo_atendimento BIGINT PRIMARY KEY,
    no_grupo_atendimento VARCHAR(255)
);

CREATE SEQUENCE IF NOT EXISTS seq_vacinacao;

CREATE TABLE IF NOT EXISTS tb_vacinacao (
    co_seq_vacinacao BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    st_viajante INTEGER,
    st_comunicante_hanseniase INTEGER,
    no_condicao_maternal VARCHAR(100)
);

CREATE SEQUENCE IF NOT EXISTS seq_registro_vacinacao;

CREATE TABLE IF NOT EXISTS tb_registro_vacinacao (
    co_seq_registro_vacinacao BIGINT PRIMARY KEY,
    co_vacinacao BIGINT NOT NULL REFERENCES tb_vacinacao (co_seq_vacinacao),
    co_tipo_registro_vacinacao BIGINT NOT NULL,
    co_imunobiologico BIGINT NOT NULL REFERENCES tb_imunobiologico (co_imunobiologico),
    co_dose_imunobiologico BIGINT NOT NULL REFERENCES tb_dose_imunobiologico (co_dose_imunobiologico),
    co_estrategia_vacinacao BIGINT,
    co_imunobiologico_lote BIGINT REFERENCES tb_imunobiologico_lote (co_seq_imunobiologico_lote),
    co_via_adm_vacina BIGINT REFERENCES tb_via_adm_vacina (co_via_adm_vacina),
    co_local_apl_vacina BIGINT REFERENCES tb_local_apl_vacina (co_local_apl_vacina),
    co_cbo_prescritor BIGINT REFERENCES tb_cbo (co_cbo),
    co_cid10_motivo_indicacao BIGINT REFERENCES tb_cid10 (co_cid10),
    co_grupo_atendimento BIGINT REFERENCES tb_grupo_atendimento (co_grupo_atendimento),
    ds_observacao VARCHAR(4000),
    dt_aplicacao TIMESTAMP,
    dt_aprazamento DATE,
    st_registro_anterior INTEGER,
    st_pesquisa_clinica INTEGER,
    nu_anvisa_numero_registro VARCHAR(30),
    nu_anvisa_protocolo_estudo VARCHAR(30),
    nu_anvisa_protocolo_versao VARCHAR(30)
);

-- Data warehouse: dimensions (key 1 is "not informed") and the vaccination facts sent by every source.
CREATE TABLE IF NOT EXISTS tb_fat_vacinacao_vacina (
    co_seq_fat_vacinacao_vacina BIGINT PRIMARY KEY,
    co_fat_vacinacao BIGINT NOT NULL REFERENCES tb_fat_vacinacao (co_seq_fat_vacinacao),
    co_dim_tipo_ficha BIGINT NOT NULL REFERENCES tb_dim_tipo_ficha (co_seq_dim_tipo_ficha),
    co_dim_imunobiologico BIGINT NOT NULL REFERENCES tb_dim_imunobiologico (co_seq_dim_imunobiologico),
    co_dim_dose_imunobiologico BIGINT NOT NULL REFERENCES tb_dim_dose_imunobiologico (co_seq_dim_dose_imunobiologico),
    co_dim_estrategia_vacinacao BIGINT NOT NULL REFERENCES tb_dim_estrategia_vacinacao (co_seq_dim_estrategia_vacnacao),
    co_dim_tempo BIGINT NOT NULL REFERENCES tb_dim_tempo (co_seq_dim_tempo),
    co_dim_tempo_vacina_aplicada BIGINT NOT NULL REFERENCES tb_dim_tempo (co_seq_dim_tempo),
    co_dim_cbo_prescritor BIGINT REFERENCES tb_dim_cbo (co_seq_dim_cbo),
    co_dim_cid_motivo_indicacao BIGINT REFERENCES tb_dim_cid (co_seq_dim_cid),
    co_dim_imunobiologico_fabrc BIGINT REFERENCES tb_dim_imunobiologico_fabrcnt (co_seq_dim_imunobiol_fabrc),
    co_dim_via_adm_vacina BIGINT REFERENCES tb_dim_via_adm_vacina (co_seq_dim_via_adm_vacina),
    co_dim_local_apl_vacina BIGINT REFERENCES tb_dim_local_apl_vacina (co_seq_dim_local_apl_vacina),
    no_lote VARCHAR(50),
    ds_anvisa_numero_registro VARCHAR(30),
    ds_anvisa_protocolo_estudo VARCHAR(30),
    ds_anvisa_protocolo_versao VARCHAR(30),
    st_pesquisa_clinica INTEGER
);

-- A citizen unified under a master citizen.
CREATE TABLE IF NOT EXISTS tb_cidadao_grupo (
    co_cidadao BIGINT PRIMARY KEY REFERENCES tb_cidadao (co_seq_cidadao),
    co_cidadao_master BIGINT NOT NULL REFERENCES tb_cidadao (co_seq_cidadao)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_ad (
    co_seq_atend_prof_ad BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    ds_fabricante_dispositivo VARCHAR(255),
    ds_modelo_dispositivo VARCHAR(255),
    nu_serial_aplicativo VARCHAR(255),
    co_cid10_principal BIGINT REFERENCES tb_cid10 (co_cid10),
    co_cid10_secundario_1 BIGINT REFERENCES tb_cid10 (co_cid10),
    co_cid10_secundario_2 BIGINT REFERENCES tb_cid10 (co_cid10),
    st_elegivel INTEGER,
    co_ad_modalidade BIGINT REFERENCES tb_ad_modalidade (co_ad_modalidade),
    co_ad_origem BIGINT REFERENCES tb_ad_origem (co_ad_origem),
    co_tipo_elegivel BIGINT REFERENCES tb_tipo_elegivel (co_tipo_elegivel),
    nu_cns_cuidador VARCHAR(15),
    nu_cpf_cuidador VARCHAR(11),
    no_cuidador VARCHAR(255),
    dt_nascimento_cuidador TIMESTAMP,
    co_cds_tipo_cuidador BIGINT REFERENCES tb_cds_tipo_cuidador (co_cds_tipo_cuidador),
    co_ad_destino BIGINT REFERENCES tb_ad_destino (co_ad_destino)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_ad_questao (
    co_seq_atend_prof_ad_questao BIGINT PRIMARY KEY,
    co_atend_prof_ad BIGINT NOT NULL REFERENCES tb_atend_prof_ad (co_seq_atend_prof_ad),
    ds_questao VARCHAR(500),
    st_questao INTEGER,
    nu_ordem INTEGER,
    nu_situacao_presente INTEGER
);

CREATE TABLE IF NOT EXISTS rl_atend_prof_ad_motivo_inelegib (
    co_atend_prof_ad BIGINT NOT NULL REFERENCES tb_atend_prof_ad (co_seq_atend_prof_ad),
    co_tipo_motivo_inelegibilidade BIGINT NOT NULL REFERENCES tb_tipo_motivo_inelegibilidade (co_tipo_motivo_inelegibilidade)
);


INSERT INTO tb_tipo_atend_prof (co_tipo_atend_prof) VALUES (1), (2), (3), (4), (5), (6), (7) ON CONFLICT DO NOTHING;

CREATE SEQUENCE IF NOT EXISTS seq_prontuario_grpo_hstrco;

CREATE TABLE IF NOT EXISTS tb_prontuario_grupo_historico (
    co_seq_prontuario_grpo_hstrco BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_prontuario_grupo BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    dt_unificacao TIMESTAMP NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_cds_prof (
    co_seq_cds_prof BIGINT PRIMARY KEY,
    nu_cnes VARCHAR(7),
    nu_ine VARCHAR(10)
);

CREATE TABLE IF NOT EXISTS tb_cds_ficha_visita_domiciliar (
    co_seq_cds_ficha_visita_dom BIGINT PRIMARY KEY,
    co_unico_ficha VARCHAR(36) NOT NULL,
    co_cds_prof BIGINT REFERENCES tb_cds_prof (co_seq_cds_prof),
    tp_cds_origem BIGINT,
    dt_ficha TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_cds_visita_domiciliar (
    co_seq_cds_visita_domiciliar BIGINT PRIMARY KEY,
    co_cds_ficha_visita_domiciliar BIGINT NOT NULL REFERENCES tb_cds_ficha_visita_domiciliar (co_seq_cds_ficha_visita_dom),
    co_uuid_origem_fcd VARCHAR(36)
);

-- A home visit recorded by the ACS app, by the uuid of its form.
CREATE TABLE IF NOT EXISTS tb_visita_domiciliar_acs (
    co_seq_visita_domiciliar_acs BIGINT PRIMARY KEY,
    co_unico_visita_domiciliar VARCHAR(36) NOT NULL
);

CREATE SEQUENCE IF NOT EXISTS seq_medicament_uso_continuo;

CREATE TABLE IF NOT EXISTS tb_medicamento_uso_continuo (
    co_seq_medicament_uso_continuo BIGINT PRIMARY KEY,
    co_medicamento BIGINT NOT NULL,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_ultima_receita_medicamento BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_lembrete;

CREATE TABLE IF NOT EXISTS tb_lembrete (
    co_seq_lembrete BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_prof_criador BIGINT REFERENCES tb_prof (co_seq_prof),
    co_ultimo_lembrete_evolucao BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_lembrete_evolucao;

CREATE TABLE IF NOT EXISTS tb_lembrete_evolucao (
    co_seq_lembrete_evolucao BIGINT PRIMARY KEY,
    co_lembrete BIGINT NOT NULL REFERENCES tb_lembrete (co_seq_lembrete),
    co_lotacao BIGINT,
    co_visibilidade_lembrete BIGINT,
    ds_lembrete VARCHAR(4000),
    dt_prontuario_lembrete TIMESTAMP,
    st_ativo INTEGER
);

-- A reminder and its last evolution point at each other: this key can only come once both tables exist.
ALTER TABLE tb_lembrete DROP CONSTRAINT IF EXISTS fk_lembrete_ultimo_lembrete_evolucao;

ALTER TABLE tb_lembrete ADD CONSTRAINT fk_lembrete_ultimo_lembrete_evolucao
    FOREIGN KEY (co_ultimo_lembrete_evolucao) REFERENCES tb_lembrete_evolucao (co_seq_lembrete_evolucao);

CREATE SEQUENCE IF NOT EXISTS seq_prontuario_unidade_saud;

CREATE TABLE IF NOT EXISTS tb_prontuario_unidade_saude (
    co_seq_prontuario_unidade_saud BIGINT PRIMARY KEY,
    co_cidadao BIGINT NOT NULL,
    co_unidade_saude BIGINT NOT NULL REFERENCES tb_unidade_saude (co_seq_unidade_saude),
    nu_prontuario VARCHAR(30)
);

CREATE SEQUENCE IF NOT EXISTS seq_ad_questao;

CREATE TABLE IF NOT EXISTS tb_ad_questao (
    co_seq_ad_questao BIGINT PRIMARY KEY,
    co_ad_cidadao BIGINT NOT NULL REFERENCES tb_ad_cidadao (co_seq_ad_cidadao),
    co_unico_ad_questao BIGINT,
    ds_questao VARCHAR(500)
);

CREATE SEQUENCE IF NOT EXISTS seq_agendado;

CREATE TABLE IF NOT EXISTS tb_agendado (
    co_seq_agendado BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    tp_agendamento INTEGER,
    co_origem BIGINT,
    dt_atualizacao TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_neuro_marco_evolucao (
    co_seq_neuro_marco_evolucao BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE SEQUENCE IF NOT EXISTS seq_neuro_marco;

CREATE TABLE IF NOT EXISTS tb_neuro_marco (
    co_seq_neuro_marco BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_marco_detalhe BIGINT NOT NULL,
    co_unico_marco BIGINT,
    co_ultimo_marco_evolucao BIGINT REFERENCES tb_neuro_marco_evolucao (co_seq_neuro_marco_evolucao)
);

CREATE TABLE IF NOT EXISTS tb_neuro_alter_fenot_evolucao (
    co_seq_neuro_alter_fenot_evol BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE SEQUENCE IF NOT EXISTS seq_neuro_alter_fenot;

CREATE TABLE IF NOT EXISTS tb_neuro_alter_fenot (
    co_seq_neuro_alter_fenot BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_alter_fenot_detalhe BIGINT NOT NULL,
    co_unico_alter_fenot BIGINT,
    co_ultimo_alter_fenot_evolucao BIGINT REFERENCES tb_neuro_alter_fenot_evolucao (co_seq_neuro_alter_fenot_evol)
);

CREATE TABLE IF NOT EXISTS tb_neuro_fator_risco_evolucao (
    co_seq_neuro_fator_risco_evol BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE SEQUENCE IF NOT EXISTS seq_neuro_fator_risco;

CREATE TABLE IF NOT EXISTS tb_neuro_fator_risco (
    co_seq_neuro_fator_risco BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_fator_risco_detalhe BIGINT NOT NULL,
    co_unico_fator_risco BIGINT,
    co_ultimo_fator_risco_evolucao BIGINT REFERENCES tb_neuro_fator_risco_evolucao (co_seq_neuro_fator_risco_evol)
);

CREATE SEQUENCE IF NOT EXISTS seq_cidadao_vinculacao_eqp;
CREATE TABLE IF NOT EXISTS tb_cidadao_vinculacao_equipe (
    co_seq_cidadao_vinculacao_eqp BIGINT PRIMARY KEY,
    co_cidadao BIGINT NOT NULL REFERENCES tb_cidadao (co_seq_cidadao),
    dt_atualizacao_cadastro TIMESTAMP,
    nu_ine VARCHAR(10),
    nu_cnes VARCHAR(7),
    st_envio INTEGER,
    nu_uuid VARCHAR(44),
    nu_uuid_cadastro_individual VARCHAR(44),
    co_prof_cadastrante_cds BIGINT REFERENCES tb_prof (co_seq_prof),
    co_ator_papel_cadastrante_pec BIGINT REFERENCES tb_ator_papel (co_seq_ator_papel),
    st_saida_cadastro_obito INTEGER,
    st_saida_cadastro_territorio INTEGER,
    st_utilizar_cadastro_individual INTEGER,
    tp_cds_origem INTEGER,
    nu_versao_ficha VARCHAR(20)
);

-- Child follow-up: measurements, child-care attendances and the antecedents with the measurements at birth.
CREATE TABLE IF NOT EXISTS tb_medicao (
    co_seq_medicao BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    dt_medicao TIMESTAMP,
    nu_medicao_peso DOUBLE PRECISION,
    nu_medicao_altura DOUBLE PRECISION,
    nu_medicao_perimetro_cefalico DOUBLE PRECISION,
    st_medicao_anterior BOOLEAN,
    dt_ultima_menstruacao DATE,
    nu_medicao_altura_uterina DOUBLE PRECISION,
    nu_medicao_bcf INTEGER,
    nu_medicao_bcf_2 INTEGER,
    nu_medicao_pressao_arterial VARCHAR(10),
    nu_medicao_frequencia_cardiaca INTEGER
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_puericultura (
    co_seq_atend_prof_puericultura BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    tp_aleitamento_materno VARCHAR(20)
);

-- M-CHAT questionnaire of a child-care attendance: the score (failed items in the follow-up), each question applied,
-- the options and the other text given in a follow-up answer.
CREATE TABLE IF NOT EXISTS tb_mchat (
    co_seq_mchat BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    nu_pontuacao INTEGER,
    st_mchat_rf INTEGER
);

CREATE TABLE IF NOT EXISTS tb_mchat_aplicacao (
    co_seq_mchat_aplicacao BIGINT PRIMARY KEY,
    co_mchat BIGINT NOT NULL REFERENCES tb_mchat (co_seq_mchat),
    tp_pergunta VARCHAR(30),
    st_passou INTEGER
);

CREATE TABLE IF NOT EXISTS tb_mchat_pergunta_opcoes (
    co_seq_mchat_pergunta_opcoes BIGINT PRIMARY KEY,
    co_mchat_aplicacao BIGINT NOT NULL REFERENCES tb_mchat_aplicacao (co_seq_mchat_aplicacao),
    tp_opcao VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_mchat_pergunta_outros (
    co_seq_mchat_pergunta_outros BIGINT PRIMARY KEY,
    co_mchat_aplicacao BIGINT NOT NULL REFERENCES tb_mchat_aplicacao (co_seq_mchat_aplicacao),
    ds_outros VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_antecedente_historico (
    co_seq_antecedente_historico BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    nu_peso_nascer DOUBLE PRECISION,
    nu_comprimento_nascer DOUBLE PRECISION,
    nu_perimetro_cefalico_nascer DOUBLE PRECISION
);


CREATE TABLE IF NOT EXISTS tb_evolucao_subjetivo_ciap (
    co_seq_evolucao_subjetivo_ciap BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    ds_nota VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_subjetivo (
    co_seq_evolucao_subjetivo BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    ds_subjetivo VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_objetivo (
    co_seq_evolucao_objetivo BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    ds_objetivo VARCHAR(4000),
    st_necessidades_especiais INTEGER
);

CREATE TABLE IF NOT EXISTS tb_tipo_vig_saude_bucal (
    co_tipo_vig_saude_bucal BIGINT PRIMARY KEY,
    tp_vig_saude_bucal VARCHAR(50),
    ds_tipo_vig_saude_bucal VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_avaliacao (
    co_seq_evolucao_avaliacao BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    ds_avaliacao VARCHAR(4000),
    st_necessidade_protese INTEGER
);

CREATE TABLE IF NOT EXISTS rl_evolucao_avaliacao_vig (
    co_evolucao_avaliacao BIGINT NOT NULL REFERENCES tb_evolucao_avaliacao (co_seq_evolucao_avaliacao),
    co_tipo_vig_saude_bucal BIGINT NOT NULL REFERENCES tb_tipo_vig_saude_bucal (co_tipo_vig_saude_bucal),
    PRIMARY KEY (co_evolucao_avaliacao, co_tipo_vig_saude_bucal)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_plano (
    co_seq_evolucao_plano BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    ds_plano VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_plano_ciap (
    co_seq_evolucao_plano_ciap BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    co_proced BIGINT REFERENCES tb_proced (co_seq_proced),
    ds_nota VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_cid11 (
    co_cid11 BIGINT PRIMARY KEY,
    nu_cid11 VARCHAR(20),
    no_cid11 VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_plano_cid11 (
    co_seq_evolucao_plano_cid11 BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_cid11 BIGINT REFERENCES tb_cid11 (co_cid11),
    ds_nota VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_atestado (
    co_seq_atestado BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE TABLE IF NOT EXISTS tb_orientacao (
    co_seq_orientacao BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE TABLE IF NOT EXISTS tb_sinan_notificacao (
    co_sinan_notificacao BIGINT PRIMARY KEY,
    no_notificacao VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_sinan_notificacao_evolucao (
    co_seq_sinan_notificacao_evol BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_sinan_notificacao BIGINT NOT NULL REFERENCES tb_sinan_notificacao (co_sinan_notificacao)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_observacao (
    co_seq_atend_prof_observacao BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE TABLE IF NOT EXISTS tb_atend_obs_plano_cuidado (
    co_seq_atend_obs_plano_cuidado BIGINT PRIMARY KEY,
    co_atend_prof_observacao BIGINT NOT NULL REFERENCES tb_atend_prof_observacao (co_seq_atend_prof_observacao),
    ds_plano_cuidado VARCHAR(4000),
    dt_descricao TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_antecedente_tipo_item (
    co_antecedente_tipo_item BIGINT PRIMARY KEY,
    no_identificador VARCHAR(30)
);


CREATE TABLE IF NOT EXISTS tb_antecedente_item (
    co_seq_antecedente_item BIGINT PRIMARY KEY,
    co_antecedente_historico BIGINT REFERENCES tb_antecedente_historico (co_seq_antecedente_historico),
    co_antecedente_tipo_item BIGINT REFERENCES tb_antecedente_tipo_item (co_antecedente_tipo_item),
    ds_valor VARCHAR(255)
);


CREATE TABLE IF NOT EXISTS tb_ad_resposta (
    co_seq_ad_resposta BIGINT PRIMARY KEY,
    co_atend_prof_ad BIGINT REFERENCES tb_atend_prof_ad (co_seq_atend_prof_ad),
    co_unico_ad_questao BIGINT,
    st_resposta INTEGER
);

CREATE TABLE IF NOT EXISTS tb_aplicacao_medicamento (
    co_aplicacao_medicamento BIGINT PRIMARY KEY,
    no_aplicacao_medicamento VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_forma_farmaceutica (
    co_forma_farmaceutica BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_unidade_medida (
    co_unidade_medida BIGINT PRIMARY KEY,
    no_unidade_medida VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_unidade_medida_tempo (
    co_unidade_medida_tempo BIGINT PRIMARY KEY,
    no_unidade_medida_tempo VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_receita_tipo_frequencia (
    co_receita_tipo_frequencia BIGINT PRIMARY KEY,
    no_tipo_frequencia VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_medicamento (
    co_seq_medicamento BIGINT PRIMARY KEY,
    no_principio_ativo VARCHAR(500),
    ds_concentracao VARCHAR(255),
    ds_unidade_fornecimento VARCHAR(255),
    co_forma_farmaceutica BIGINT REFERENCES tb_forma_farmaceutica (co_forma_farmaceutica)
);

CREATE TABLE IF NOT EXISTS tb_medicamento_catmat (
    co_seq_medicamento_catmat BIGINT PRIMARY KEY,
    co_medicamento BIGINT REFERENCES tb_medicamento (co_seq_medicamento),
    co_unidade_fornecimento BIGINT REFERENCES tb_unidade_medida (co_unidade_medida)
);

CREATE TABLE IF NOT EXISTS tb_receita_medicamento (
    co_seq_receita_medicamento BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_medicamento BIGINT REFERENCES tb_medicamento (co_seq_medicamento),
    co_aplicacao_medicamento BIGINT REFERENCES tb_aplicacao_medicamento (co_aplicacao_medicamento),
    co_unidade_medida_tempo BIGINT REFERENCES tb_unidade_medida_tempo (co_unidade_medida_tempo),
    co_receita_tipo_frequencia BIGINT REFERENCES tb_receita_tipo_frequencia (co_receita_tipo_frequencia),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10),
    qt_receitada INTEGER,
    ds_posologia VARCHAR(4000),
    st_uso_continuo INTEGER,
    ds_recomendacao VARCHAR(4000),
    qt_duracao_tratamento INTEGER,
    ds_frequencia_dose VARCHAR(50)
);


CREATE TABLE IF NOT EXISTS tb_categoria_substancia_alergia (
    co_categoria_substancia_alergia BIGINT PRIMARY KEY,
    no_categoria_substancia VARCHAR(255),
    tp_categoria_substancia VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_substancia_cbara_alergia (
    co_substancia_cbara_alergia BIGINT PRIMARY KEY,
    no_substancia_cbara VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_tipo_reacao_alergia (
    co_tipo_reacao_alergia BIGINT PRIMARY KEY,
    tp_reacao_alergia VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_grau_certeza_alergia (
    co_grau_certeza_alergia BIGINT PRIMARY KEY,
    tp_grau_certeza VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_criticidade_alergia (
    co_criticidade_alergia BIGINT PRIMARY KEY,
    tp_criticidade VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_manifestacao_alergia (
    co_manifestacao_alergia BIGINT PRIMARY KEY,
    no_manifestacao VARCHAR(255),
    co_snomed VARCHAR(20),
    ds_manifestacao VARCHAR(500),
    ds_sinonimo VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_substancia_especifica_alergia (
    co_substancia_especifica_alergia BIGINT PRIMARY KEY,
    co_categoria_substancia_alergia BIGINT REFERENCES tb_categoria_substancia_alergia (co_categoria_substancia_alergia),
    co_substancia_cbara_alergia BIGINT REFERENCES tb_substancia_cbara_alergia (co_substancia_cbara_alergia),
    co_imunobiologico BIGINT REFERENCES tb_imunobiologico (co_imunobiologico),
    co_medicamento_catmat BIGINT REFERENCES tb_medicamento_catmat (co_seq_medicamento_catmat)
);

CREATE TABLE IF NOT EXISTS tb_alergia (
    co_seq_alergia BIGINT PRIMARY KEY,
    co_unico_alergia BIGINT,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_substancia_especifica_alergia BIGINT REFERENCES tb_substancia_especifica_alergia (co_substancia_especifica_alergia)
);

CREATE TABLE IF NOT EXISTS tb_alergia_evolucao (
    co_seq_alergia_evolucao BIGINT PRIMARY KEY,
    co_unico_alergia BIGINT,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    dt_inicio TIMESTAMP,
    ds_observacao VARCHAR(4000),
    co_criticidade_alergia BIGINT REFERENCES tb_criticidade_alergia (co_criticidade_alergia),
    co_grau_certeza_alergia BIGINT REFERENCES tb_grau_certeza_alergia (co_grau_certeza_alergia),
    co_tipo_reacao_alergia BIGINT REFERENCES tb_tipo_reacao_alergia (co_tipo_reacao_alergia)
);

CREATE TABLE IF NOT EXISTS rl_alergia_evolucao_manifestacao (
    co_alergia_evolucao BIGINT NOT NULL REFERENCES tb_alergia_evolucao (co_seq_alergia_evolucao),
    co_manifestacao_alergia BIGINT NOT NULL REFERENCES tb_manifestacao_alergia (co_manifestacao_alergia),
    PRIMARY KEY (co_alergia_evolucao, co_manifestacao_alergia)
);

CREATE TABLE IF NOT EXISTS tb_tipo_edema (
    co_tipo_edema BIGINT PRIMARY KEY,
    tp_edema VARCHAR(30),
    ds_tipo_edema VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_tipo_gravidez (
    co_tipo_gravidez BIGINT PRIMARY KEY,
    tp_gravidez VARCHAR(30),
    ds_tipo_gravidez VARCHAR(50)
);


CREATE TABLE IF NOT EXISTS tb_atend_prof_pre_natal (
    co_atend_prof BIGINT PRIMARY KEY REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_unico_pre_natal BIGINT,
    st_gravidez_planejada INTEGER,
    st_movimentacao_fetal INTEGER,
    co_tipo_edema BIGINT REFERENCES tb_tipo_edema (co_tipo_edema)
);


CREATE TABLE IF NOT EXISTS tb_tipo_consulta_odonto (
    co_tipo_consulta_odonto BIGINT PRIMARY KEY,
    tp_consulta_odonto VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_odonto (
    co_atend_prof BIGINT PRIMARY KEY REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_tipo_consulta_odonto BIGINT REFERENCES tb_tipo_consulta_odonto (co_tipo_consulta_odonto)
);

CREATE TABLE IF NOT EXISTS tb_tipo_encam_odonto (
    co_tipo_encam_odonto BIGINT PRIMARY KEY,
    tp_encam_odonto VARCHAR(50),
    ds_tipo_encam_odonto VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rl_atend_prof_odonto_encam (
    co_atend_prof_odonto BIGINT NOT NULL REFERENCES tb_atend_prof_odonto (co_atend_prof),
    co_tipo_encam_odonto BIGINT NOT NULL REFERENCES tb_tipo_encam_odonto (co_tipo_encam_odonto),
    PRIMARY KEY (co_atend_prof_odonto, co_tipo_encam_odonto)
);

CREATE TABLE IF NOT EXISTS tb_tipo_fornecim_odonto (
    co_tipo_fornecim_odonto BIGINT PRIMARY KEY,
    tp_fornecim_odonto VARCHAR(30),
    ds_tipo_fornecim_odonto VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rl_atend_prof_odonto_fornecim (
    co_atend_prof_odonto BIGINT NOT NULL REFERENCES tb_atend_prof_odonto (co_atend_prof),
    co_tipo_fornecim_odonto BIGINT NOT NULL REFERENCES tb_tipo_fornecim_odonto (co_tipo_fornecim_odonto),
    PRIMARY KEY (co_atend_prof_odonto, co_tipo_fornecim_odonto)
);

CREATE TABLE IF NOT EXISTS tb_odontograma (
    co_seq_odontograma BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof),
    st_protese_total_inferior INTEGER,
    st_protese_total_superior INTEGER,
    st_aparelho INTEGER,
    st_contencao INTEGER
);

CREATE TABLE IF NOT EXISTS tb_periograma_completo (
    co_seq_periograma_completo BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof)
);

CREATE TABLE IF NOT EXISTS tb_tipo_parte_bucal (
    co_tipo_parte_bucal BIGINT PRIMARY KEY,
    tp_parte_bucal VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_parte_bucal (
    co_parte_bucal BIGINT PRIMARY KEY,
    ds_parte_bucal VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_odonto (
    co_seq_evolucao_odonto BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof),
    co_tipo_parte_bucal BIGINT REFERENCES tb_tipo_parte_bucal (co_tipo_parte_bucal),
    ds_parte_bucal VARCHAR(255),
    ds_observacao VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS rl_evolucao_odonto_proced (
    co_evolucao_odonto BIGINT NOT NULL REFERENCES tb_evolucao_odonto (co_seq_evolucao_odonto),
    co_proced BIGINT NOT NULL REFERENCES tb_proced (co_seq_proced),
    PRIMARY KEY (co_evolucao_odonto, co_proced)
);

CREATE TABLE IF NOT EXISTS tb_tecido_mole (
    co_seq_tecido_mole BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof),
    co_evolucao_odonto BIGINT REFERENCES tb_evolucao_odonto (co_seq_evolucao_odonto),
    co_parte_bucal BIGINT REFERENCES tb_parte_bucal (co_parte_bucal),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10),
    ds_sintomatologia VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_tecido_mole_lesao (
    co_tecido_mole_lesao BIGINT PRIMARY KEY,
    ds_caracteristica_lesao VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS rl_tecido_mole_lesao (
    co_seq_rl_tecido_mole_lesao BIGINT PRIMARY KEY,
    co_tecido_mole BIGINT NOT NULL REFERENCES tb_tecido_mole (co_seq_tecido_mole),
    co_tecido_mole_lesao BIGINT NOT NULL REFERENCES tb_tecido_mole_lesao (co_tecido_mole_lesao)
);

CREATE TABLE IF NOT EXISTS tb_periograma_simplificado (
    co_seq_periograma_simplificado BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof),
    ds_avaliacao_sextante_1 VARCHAR(10),
    ds_avaliacao_sextante_2 VARCHAR(10),
    ds_avaliacao_sextante_3 VARCHAR(10),
    ds_avaliacao_sextante_4 VARCHAR(10),
    ds_avaliacao_sextante_5 VARCHAR(10),
    ds_avaliacao_sextante_6 VARCHAR(10),
    ds_observacao VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_avaliacao_ciap_cid (
    co_seq_evolucao_avaliacao_ciap_cid BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10),
    co_unico_problema BIGINT
);

CREATE TABLE IF NOT EXISTS tb_solicitacao_esus_reg (
    co_seq_solicitacao_esus_reg BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    tp_solicitacao VARCHAR(20) NOT NULL
);

CREATE TABLE IF NOT EXISTS tb_solicitacao_item_esus_reg (
    co_seq_solicitacao_item_esus_reg BIGINT PRIMARY KEY,
    co_solicitacao_esus_reg BIGINT NOT NULL REFERENCES tb_solicitacao_esus_reg (co_seq_solicitacao_esus_reg),
    ds_item VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_procedimento (
    co_seq_atend_prof_procedimento BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_proced BIGINT NOT NULL REFERENCES tb_proced (co_seq_proced),
    st_automatico BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE IF NOT EXISTS tb_errata_nota_complementar (
    co_seq_errata_nota_complementar BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    st_errata BOOLEAN NOT NULL,
    ds_texto VARCHAR(4000),
    dt_registro TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_cuidado_compartilhado (
    co_seq_cuidado_compartilhado BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_cbo BIGINT REFERENCES tb_cbo (co_cbo),
    ds_texto VARCHAR(4000),
    dt_inicio TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_guia_encaminhamento (
    co_seq_guia_encaminhamento BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_cbo BIGINT REFERENCES tb_cbo (co_cbo),
    ds_texto VARCHAR(4000),
    dt_inicio TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_encaminhamento_externo_especializado (
    co_seq_encaminhamento_externo BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    no_especialidade VARCHAR(255),
    ds_motivo VARCHAR(4000)
);

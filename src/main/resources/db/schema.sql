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

CREATE TABLE IF NOT EXISTS tb_unidade_saude (
    co_seq_unidade_saude BIGINT PRIMARY KEY,
    nu_cnes VARCHAR(7),
    no_unidade_saude VARCHAR(255)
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
    dt_atualizado TIMESTAMP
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

CREATE TABLE IF NOT EXISTS tb_exame_requisitado (
    co_seq_exame_requisitado BIGINT PRIMARY KEY,
    co_proced_exame_especifico BIGINT REFERENCES tb_proced_exame_especifico (co_proced_exame_especifico)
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

INSERT INTO tb_ad_modalidade VALUES (1), (2), (3), (4) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_ad_origem (
    co_ad_origem BIGINT PRIMARY KEY
);

INSERT INTO tb_ad_origem VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_tipo_elegivel (
    co_tipo_elegivel BIGINT PRIMARY KEY
);

INSERT INTO tb_tipo_elegivel VALUES (1), (2) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_tipo_motivo_inelegibilidade (
    co_tipo_motivo_inelegibilidade BIGINT PRIMARY KEY
);

INSERT INTO tb_tipo_motivo_inelegibilidade VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_cds_tipo_cuidador (
    co_cds_tipo_cuidador BIGINT PRIMARY KEY
);

INSERT INTO tb_cds_tipo_cuidador VALUES (1), (2), (3), (4), (5) ON CONFLICT DO NOTHING;

CREATE TABLE IF NOT EXISTS tb_ad_destino (
    co_ad_destino BIGINT PRIMARY KEY
);

INSERT INTO tb_ad_destino VALUES (1) ON CONFLICT DO NOTHING;

CREATE SEQUENCE IF NOT EXISTS seq_atend_prof_ad;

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
    co_unico_atend_prof VARCHAR(100) PRIMARY KEY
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
    nu_identificador VARCHAR(10)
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

INSERT INTO tb_dim_profissional VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_cbo (co_seq_dim_cbo, no_cbo) VALUES (1, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_equipe VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_unidade_saude VALUES (1, NULL, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_local_atendimento VALUES (1, 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_procedimento VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_ciap VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_cid VALUES (1, '-', 'Não informado') ON CONFLICT DO NOTHING;

INSERT INTO tb_dim_procedencia_origem VALUES (1, '-') ON CONFLICT DO NOTHING;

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

CREATE TABLE IF NOT EXISTS tb_ad_cidadao (
    co_seq_ad_cidadao BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_ad_destino BIGINT REFERENCES tb_ad_destino (co_ad_destino),
    co_unico_ad_cidadao BIGINT,
    dt_admissao DATE,
    dt_ultima_visita DATE
);

CREATE SEQUENCE IF NOT EXISTS seq_atend;

CREATE TABLE IF NOT EXISTS tb_atend (
    co_seq_atend BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    dt_inicio TIMESTAMP,
    co_unidade_saude BIGINT REFERENCES tb_unidade_saude (co_seq_unidade_saude)
);

CREATE TABLE IF NOT EXISTS tb_tipo_atend_prof (
    co_tipo_atend_prof BIGINT PRIMARY KEY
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
    co_unico_ad_cidadao BIGINT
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
    co_ciap VARCHAR(10)
);

CREATE SEQUENCE IF NOT EXISTS seq_problema_evolucao;

CREATE TABLE IF NOT EXISTS tb_problema_evolucao (
    co_seq_problema_evolucao BIGINT PRIMARY KEY,
    co_situacao_problema BIGINT
);

CREATE SEQUENCE IF NOT EXISTS seq_problema;

CREATE TABLE IF NOT EXISTS tb_problema (
    co_seq_problema BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    co_ultimo_problema_evolucao BIGINT REFERENCES tb_problema_evolucao (co_seq_problema_evolucao)
);

CREATE TABLE IF NOT EXISTS tb_pre_natal (
    co_seq_pre_natal BIGINT PRIMARY KEY,
    co_problema BIGINT NOT NULL REFERENCES tb_problema (co_seq_problema)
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
    ds_lote VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS tb_via_adm_vacina (
    co_via_adm_vacina BIGINT PRIMARY KEY,
    no_via_adm_vacina VARCHAR(100)
);

CREATE TABLE IF NOT EXISTS tb_local_apl_vacina (
    co_local_apl_vacina BIGINT PRIMARY KEY,
    no_local_apl_vacina VARCHAR(100)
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
    dt_aplicacao TIMESTAMP,
    dt_aprazamento DATE,
    st_registro_anterior INTEGER,
    st_pesquisa_clinica INTEGER,
    nu_anvisa_numero_registro VARCHAR(30),
    nu_anvisa_protocolo_estudo VARCHAR(30),
    nu_anvisa_protocolo_versao VARCHAR(30)
);

-- Data warehouse: dimensions (key 1 is "not informed") and the vaccination facts sent by every source.
CREATE TABLE IF NOT EXISTS tb_dim_tempo (
    co_seq_dim_tempo BIGINT PRIMARY KEY,
    dt_registro DATE
);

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
    co_cds_tipo_cuidador BIGINT REFERENCES tb_cds_tipo_cuidador (co_cds_tipo_cuidador)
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

INSERT INTO tb_tipo_atend_prof VALUES (1), (2), (3), (4), (5), (6), (7) ON CONFLICT DO NOTHING;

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
    co_ad_cidadao BIGINT NOT NULL REFERENCES tb_ad_cidadao (co_seq_ad_cidadao)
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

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

CREATE TABLE IF NOT EXISTS tb_ad_cidadao (
    co_seq_ad_cidadao BIGINT PRIMARY KEY,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_ad_destino BIGINT REFERENCES tb_ad_destino (co_ad_destino),
    co_unico_ad_cidadao BIGINT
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

CREATE SEQUENCE IF NOT EXISTS seq_cidadao;

CREATE TABLE IF NOT EXISTS tb_cidadao (
    co_seq_cidadao BIGINT PRIMARY KEY,
    nu_cns VARCHAR(15),
    nu_cpf VARCHAR(11)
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

CREATE TABLE IF NOT EXISTS tb_ciap (
    co_seq_ciap BIGINT PRIMARY KEY,
    co_ciap VARCHAR(10),
    ds_ciap VARCHAR(500)
);

CREATE TABLE IF NOT EXISTS tb_evolucao_subjetivo_ciap (
    co_seq_evolucao_subjetivo_ciap BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_ciap BIGINT REFERENCES tb_ciap (co_seq_ciap),
    ds_nota VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_antecedente_tipo_item (
    co_antecedente_tipo_item BIGINT PRIMARY KEY,
    no_identificador VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_antecedente_historico (
    co_seq_antecedente_historico BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof)
);

CREATE TABLE IF NOT EXISTS tb_antecedente_item (
    co_seq_antecedente_item BIGINT PRIMARY KEY,
    co_antecedente_historico BIGINT REFERENCES tb_antecedente_historico (co_seq_antecedente_historico),
    co_antecedente_tipo_item BIGINT REFERENCES tb_antecedente_tipo_item (co_antecedente_tipo_item),
    ds_valor VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_ad_questao (
    co_seq_ad_questao BIGINT PRIMARY KEY,
    co_unico_ad_questao BIGINT,
    ds_questao VARCHAR(500)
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

CREATE TABLE IF NOT EXISTS tb_imunobiologico (
    co_imunobiologico BIGINT PRIMARY KEY,
    no_imunobiologico VARCHAR(255),
    sg_imunobiologico VARCHAR(50)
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

CREATE TABLE IF NOT EXISTS tb_pre_natal (
    co_seq_pre_natal BIGINT PRIMARY KEY,
    co_unico_pre_natal BIGINT,
    co_prontuario BIGINT REFERENCES tb_prontuario (co_seq_prontuario),
    co_tipo_gravidez BIGINT REFERENCES tb_tipo_gravidez (co_tipo_gravidez),
    st_alto_risco INTEGER
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_pre_natal (
    co_atend_prof BIGINT PRIMARY KEY REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_unico_pre_natal BIGINT,
    st_gravidez_planejada INTEGER,
    st_movimentacao_fetal INTEGER,
    co_tipo_edema BIGINT REFERENCES tb_tipo_edema (co_tipo_edema)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_puericultura (
    co_seq_atend_prof_puericultura BIGINT PRIMARY KEY,
    co_atend_prof BIGINT REFERENCES tb_atend_prof (co_seq_atend_prof),
    tp_aleitamento VARCHAR(30)
);

CREATE TABLE IF NOT EXISTS tb_atend_prof_odonto (
    co_atend_prof BIGINT PRIMARY KEY REFERENCES tb_atend_prof (co_seq_atend_prof)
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

CREATE TABLE IF NOT EXISTS tb_tecido_mole (
    co_seq_tecido_mole BIGINT PRIMARY KEY,
    co_atend_prof_odonto BIGINT REFERENCES tb_atend_prof_odonto (co_atend_prof),
    co_evolucao_odonto BIGINT REFERENCES tb_evolucao_odonto (co_seq_evolucao_odonto),
    co_parte_bucal BIGINT REFERENCES tb_parte_bucal (co_parte_bucal),
    co_cid10 BIGINT REFERENCES tb_cid10 (co_cid10),
    ds_sintomatologia VARCHAR(4000)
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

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

CREATE SEQUENCE IF NOT EXISTS seq_prof;
CREATE TABLE IF NOT EXISTS tb_prof (
    co_seq_prof BIGINT PRIMARY KEY,
    no_civil_profissional VARCHAR(100),
    no_social_profissional VARCHAR(100),
    nu_cpf VARCHAR(11),
    nu_cns VARCHAR(15),
    co_usuario BIGINT REFERENCES tb_usuario (co_seq_usuario),
    co_conselho_classe BIGINT,
    nu_conselho_classe VARCHAR(20),
    co_uf_emissora_conselho_classe BIGINT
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
CREATE TABLE IF NOT EXISTS tb_atend_prof (
    co_seq_atend_prof BIGINT PRIMARY KEY,
    co_lotacao BIGINT REFERENCES tb_lotacao (co_ator_papel),
    dt_fim TIMESTAMP
);

CREATE TABLE IF NOT EXISTS tb_categoria_arquivo (
    co_categoria_arquivo BIGINT PRIMARY KEY,
    no_categoria_arquivo VARCHAR(100)
);

CREATE SEQUENCE IF NOT EXISTS seq_arquivo_atend_prof;
CREATE TABLE IF NOT EXISTS rl_arquivo_atend_prof (
    co_seq_arquivo_atend_prof BIGINT PRIMARY KEY,
    co_atend_prof BIGINT NOT NULL REFERENCES tb_atend_prof (co_seq_atend_prof),
    co_categoria_arquivo BIGINT REFERENCES tb_categoria_arquivo (co_categoria_arquivo),
    ds_titulo VARCHAR(255),
    ds_observacao VARCHAR(4000)
);

CREATE TABLE IF NOT EXISTS tb_conselho_classe (
    co_conselho_classe BIGINT PRIMARY KEY,
    sg_conselho_classe VARCHAR(20)
);

CREATE SEQUENCE IF NOT EXISTS seq_cidadao;
CREATE TABLE IF NOT EXISTS tb_cidadao (
    co_seq_cidadao BIGINT PRIMARY KEY,
    no_cidadao VARCHAR(255),
    nu_cpf VARCHAR(11),
    nu_cns VARCHAR(15),
    dt_nascimento DATE,
    no_sexo VARCHAR(20)
);

CREATE SEQUENCE IF NOT EXISTS seq_prontuario;
CREATE TABLE IF NOT EXISTS tb_prontuario (
    co_seq_prontuario BIGINT PRIMARY KEY,
    co_cidadao BIGINT NOT NULL REFERENCES tb_cidadao (co_seq_cidadao),
    co_prontuario_grupo BIGINT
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

CREATE TABLE IF NOT EXISTS tb_dim_profissional (
    co_seq_dim_profissional BIGINT PRIMARY KEY,
    no_profissional VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_cbo (
    co_seq_dim_cbo BIGINT PRIMARY KEY,
    no_cbo VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS tb_dim_unidade_saude (
    co_seq_dim_unidade_saude BIGINT PRIMARY KEY,
    no_unidade_saude VARCHAR(255)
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

-- Unified citizens: each citizen of a unification points at the master citizen that replaced them.
CREATE SEQUENCE IF NOT EXISTS seq_cidadao_grupo;
CREATE TABLE IF NOT EXISTS tb_cidadao_grupo (
    co_seq_cidadao_grupo BIGINT PRIMARY KEY,
    co_cidadao BIGINT NOT NULL REFERENCES tb_cidadao (co_seq_cidadao),
    co_cidadao_master BIGINT NOT NULL REFERENCES tb_cidadao (co_seq_cidadao)
);

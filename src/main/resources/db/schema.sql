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
    co_usuario BIGINT REFERENCES tb_usuario (co_seq_usuario)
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
    co_seq_atend_prof BIGINT PRIMARY KEY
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

CREATE TABLE IF NOT EXISTS tb_prontuario (
    co_seq_prontuario BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS tb_problema (
    co_seq_problema BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario)
);

CREATE TABLE IF NOT EXISTS tb_pre_natal (
    co_seq_pre_natal BIGINT PRIMARY KEY,
    co_problema BIGINT NOT NULL REFERENCES tb_problema (co_seq_problema)
);

CREATE TABLE IF NOT EXISTS tb_lembrete (
    co_seq_lembrete BIGINT PRIMARY KEY,
    co_prontuario BIGINT NOT NULL REFERENCES tb_prontuario (co_seq_prontuario),
    co_ultimo_lembrete_evolucao BIGINT
);

CREATE TABLE IF NOT EXISTS tb_lembrete_evolucao (
    co_seq_lembrete_evolucao BIGINT PRIMARY KEY,
    co_lembrete BIGINT NOT NULL REFERENCES tb_lembrete (co_seq_lembrete)
);

-- A reminder and its last evolution point at each other: this key can only come once both tables exist.
ALTER TABLE tb_lembrete DROP CONSTRAINT IF EXISTS fk_lembrete_ultimo_lembrete_evolucao;
ALTER TABLE tb_lembrete ADD CONSTRAINT fk_lembrete_ultimo_lembrete_evolucao
    FOREIGN KEY (co_ultimo_lembrete_evolucao) REFERENCES tb_lembrete_evolucao (co_seq_lembrete_evolucao);

CREATE TABLE IF NOT EXISTS tb_historico_cabecalho (
    co_seq_historico_cabecalho BIGINT PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS rl_historico_cabecalho (
    co_ficha_concatenada BIGINT NOT NULL REFERENCES tb_historico_cabecalho (co_seq_historico_cabecalho),
    co_ficha_origem_concatenacao BIGINT NOT NULL REFERENCES tb_historico_cabecalho (co_seq_historico_cabecalho),
    PRIMARY KEY (co_ficha_concatenada, co_ficha_origem_concatenacao)
);

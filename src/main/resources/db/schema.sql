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

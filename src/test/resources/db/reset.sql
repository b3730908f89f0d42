-- Tests only: the test database starts each run empty, with the schema of the code being tested.
DROP SCHEMA public CASCADE;
CREATE SCHEMA public;

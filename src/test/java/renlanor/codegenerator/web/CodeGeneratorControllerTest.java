/*
 * Tests the template endpoints through MockMvc against an in-memory H2 database, checking results
 * straight in the templates table through JdbcTemplate. Each test starts from an empty table.
 * Helpers insert rows, post JSON to a job path, and read names back in id order.
 */
package renlanor.codegenerator.web;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:test;DATABASE_TO_LOWER=TRUE")
@AutoConfigureMockMvc
class CodeGeneratorControllerTest {
	@Autowired MockMvc mockMvc;
	@Autowired JdbcTemplate jdbc;

	@BeforeEach
	void clear() {
		// Runs before every test so that names() sees only the rows that test made.
		jdbc.update("delete from templates");
	}

	/**
	 * Single quotes in the body become double quotes, so JSON can be written in Java strings
	 * without escapes.
	 */
	ResultActions call(String job, String body) throws Exception {
		return mockMvc.perform(post("/renlanor/codegenerator/" + job).contentType(MediaType.APPLICATION_JSON)
				.content(body.replace('\'', '"')));
	}

	long add(String name) {
		jdbc.update("insert into templates (name, content) values (?, 'c')", name);
		// Takes max(id) as the new row's id, which holds only while each insert gets a larger id.
		return jdbc.queryForObject("select max(id) from templates", Long.class);
	}

	List<String> names() {
		return jdbc.queryForList("select name from templates order by id", String.class);
	}

	@Test
	void saveCreatesAndUpdates() throws Exception {
		long id = add("a");
		call("saveTemplates.do", "{'createList': [{'name': 'b'}], 'updateList': [{'id': " + id + ", 'name': 'a2'}]}")
				.andExpect(content().json("{}"));
		// "a2" comes before "b" because the updated row keeps its older, smaller id.
		assertEquals(List.of("a2", "b"), names());
	}

	@Test
	void getListsTemplatesWithIds() throws Exception {
		long id = add("a");
		// The strict flag rejects extra fields or extra array elements.
		call("getTemplates.do", "{}").andExpect(content().json("[{id: " + id + ", name: 'a', content: 'c'}]", true));
	}

	@Test
	void deleteRemovesListedIdsOnly() throws Exception {
		long id = add("a");
		add("b");
		call("deleteTemplates.do", "{'deleteList': [{'id': " + id + "}]}").andExpect(content().json("{}"));
		assertEquals(List.of("b"), names());
	}

	@Test
	void failingRowRollsBackItsListOnly() throws Exception {
		// The second create entry has no name, so the request fails and the first entry, "b", is
		// rolled back with it.
		assertThrows(Exception.class, () -> call("saveTemplates.do", "{'createList': [{'name': 'b'}, {}], 'updateList': []}"));
		assertEquals(List.of(), names());
		long id = add("a");
		assertThrows(Exception.class, () -> call("saveTemplates.do",
				"{'createList': [{'name': 'b'}], 'updateList': [{'id': " + id + ", 'name': 'a2'}, {'id': " + id + "}]}"));
		// The create list committed "b", while the failing update list, whose second entry has no
		// name, rolled back and left "a" unchanged.
		assertEquals(List.of("a", "b"), names());
	}
}

/*
 * Runs MyBatis mapped statements in the codeGenerator namespace to read, insert, update and delete
 * templates. Class-level @Transactional wraps each public method, so every statement in one batch
 * loop commits or rolls back together. Each write method runs one statement per list element and
 * returns an empty map.
 */
package renlanor.codegenerator.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CodeGeneratorService {
  @Inject private SqlSession sqlSession;

  public List getTemplates(Map<String, Object> param) {
    // The whole parameter map goes to the statement; each result row becomes one list element.
    return sqlSession.selectList("codeGenerator.getTemplates", param);
  }

  public Map insertTemplates(List<Map> param) {
    Map<String, Object> resultMap = new HashMap<String, Object>();

    // An empty list issues no statements; a runtime failure midway rolls back earlier inserts.
    for (Map createTemplate : param) {
      sqlSession.insert("codeGenerator.insertTemplates", createTemplate);
    }
    return resultMap;
  }

  public Map updateTemplates(List<Map> param) {
    Map<String, Object> resultMap = new HashMap<String, Object>();

    for (Map updateTemplate : param) {
      sqlSession.update("codeGenerator.updateTemplates", updateTemplate);
    }
    return resultMap;
  }

  public Map deleteTemplates(List<Map> param) {
    Map<String, Object> resultMap = new HashMap<String, Object>();

    // One delete per map.
    for (Map deleteTemplate : param) {
      sqlSession.delete("codeGenerator.deleteTemplates", deleteTemplate);
    }
    return resultMap;
  }
}

/*
 * Exposes template listing, saving and deleting as request handlers that bind the request body to
 * a map and pass it to CodeGeneratorService. Saving splits the body into create and update lists
 * and calls the service only for non-empty ones.
 */
package renlanor.codegenerator.web;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("**/renlanor/codegenerator/**")
public class CodeGeneratorController {
	@Inject
	CodeGeneratorService codeGeneratorService;

	@RequestMapping("getTemplates.do")
	@ResponseBody
	public List getTemplates(@RequestBody Map param) {
		return codeGeneratorService.getTemplates(param);
	}

	@RequestMapping("saveTemplates.do")
	@ResponseBody
	public Map saveTemplates(@RequestBody Map param) {
		Map<String, Object> resultMap = new HashMap<String, Object>();

		// Both "createList" and "updateList" keys must be present in the body; a missing key
		// yields null here.
		List<Map> createList = (List<Map>) param.get("createList");
		List<Map> updateList = (List<Map>) param.get("updateList");
		// Inserts run before updates, each as a separate transactional service call.
		if (createList.size() > 0)
			codeGeneratorService.insertTemplates(createList);
		if (updateList.size() > 0)
			codeGeneratorService.updateTemplates(updateList);
		// Always an empty map; service results are not returned.
		return resultMap;
	}

	@RequestMapping("deleteTemplates.do")
	@ResponseBody
	public Map deleteTemplates(@RequestBody Map param) {
		List<Map> deleteList = (List<Map>) param.get("deleteList");
		// Returns the service's map, which is empty.
		return codeGeneratorService.deleteTemplates(deleteList);
	}
}

/*
 * Parses BPMN 2.0 process XML into JAXB element objects and pulls pieces out of the result: the
 * first process, its node elements keyed by id, its sequence flows, and typed extension settings
 * kept under extensionElements. The usual path is getDefinitionsByXml, then getProcess, then
 * handing the process's flow-element list to getFlowElementMap or getSequenceFlowList, then
 * per-node lookups that all end in getElement(ExtensionElements, Class). Each typed getter exists
 * for a FlowElement, for a bare ExtensionElements, or for both, and returns null when there is no
 * extension block or no matching entry. The last three methods work differently: they fetch a
 * define-reader bean from the application context and combine node-level and process-level flags
 * from stored definitions.
 */
package com.lc.ibps.bpmn.core.xml;

import com.lc.ibps.base.core.monitor.StopWatchUtil;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.bpmn.api.constant.ServiceTaskType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.core.xml.element.CallActivity;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.EndEvent;
import com.lc.ibps.bpmn.core.xml.element.ExclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ExtensionElements;
import com.lc.ibps.bpmn.core.xml.element.FlowElement;
import com.lc.ibps.bpmn.core.xml.element.InclusiveGateway;
import com.lc.ibps.bpmn.core.xml.element.ObjectFactory;
import com.lc.ibps.bpmn.core.xml.element.ParallelGateway;
import com.lc.ibps.bpmn.core.xml.element.Process;
import com.lc.ibps.bpmn.core.xml.element.ReceiveTask;
import com.lc.ibps.bpmn.core.xml.element.RootElement;
import com.lc.ibps.bpmn.core.xml.element.ScriptTask;
import com.lc.ibps.bpmn.core.xml.element.SequenceFlow;
import com.lc.ibps.bpmn.core.xml.element.ServiceTask;
import com.lc.ibps.bpmn.core.xml.element.StartEvent;
import com.lc.ibps.bpmn.core.xml.element.SubProcess;
import com.lc.ibps.bpmn.core.xml.element.UserTask;
import com.lc.ibps.bpmn.core.xml.element.bpm.Attributes;
import com.lc.ibps.bpmn.core.xml.element.bpm.BoDefine;
import com.lc.ibps.bpmn.core.xml.element.bpm.Buttons;
import com.lc.ibps.bpmn.core.xml.element.bpm.Form;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormInitSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.FormOpinions;
import com.lc.ibps.bpmn.core.xml.element.bpm.GlobalForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.InstForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.Plugins;
import com.lc.ibps.bpmn.core.xml.element.bpm.SignSetting;
import com.lc.ibps.bpmn.core.xml.element.bpm.SubProcessForm;
import com.lc.ibps.bpmn.core.xml.element.bpm.SubTableRights;
import com.lc.ibps.bpmn.core.xml.element.bpm.TransformRules;
import com.lc.ibps.bpmn.core.xml.element.bpm.UserScripts;
import com.lc.ibps.bpmn.core.xml.element.bpm.Variables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;

public class BpmnXmlUtil {
	
	protected Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * Encodes the string as UTF-8 bytes and unmarshals them with a context built from six
	 * ObjectFactory classes, so that elements from the base, bpm, activiti, omgdc, omgdi and
	 * bpmndi packages can all be bound in one pass. The cast assumes the document root binds to
	 * Definitions. Malformed XML surfaces as a JAXBException, and a null string throws before
	 * parsing starts.
	 */
	@SuppressWarnings("unchecked")
	public static Definitions getDefinitionsByXml(String xml) throws JAXBException, IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		JAXBElement<Definitions> defJAXBElement = (JAXBElement<Definitions>) ContextFactory.newInstance(ObjectFactory.class,
				com.lc.ibps.bpmn.core.xml.element.bpm.ObjectFactory.class,
				com.lc.ibps.bpmn.core.xml.element.activiti.ObjectFactory.class,
				com.lc.ibps.bpmn.core.xml.element.omgdc.ObjectFactory.class,
				com.lc.ibps.bpmn.core.xml.element.omgdi.ObjectFactory.class,
				com.lc.ibps.bpmn.core.xml.element.bpmndi.ObjectFactory.class).createUnmarshaller().unmarshal(in);
		// The unmarshaller returns the root wrapped in a JAXBElement, so the Definitions object
		// itself is taken out here.
		return defJAXBElement.getValue();
	}

	/**
	 * 
	 * 功能描述：从bpmn2.0定义获取流程定义
	 * 
	 * @param bpmDefinitions
	 * @return
	 */
	public static Process getProcess(Definitions bpmDefinitions) {
		// Keeps only Process roots and returns the first in document order. Any later processes
		// are ignored. For example, roots [Collaboration, Process A, Process B] give Process A,
		// and a document with no process gives null.
		List<Process> list = new ArrayList<Process>();
		List<JAXBElement<? extends RootElement>> rootElements = bpmDefinitions.getRootElement();
		for (JAXBElement<? extends RootElement> rootElement : rootElements) {
			RootElement root = rootElement.getValue();
			if (root instanceof Process) {
				list.add((Process) root);
			}
		}
		if (BeanUtils.isEmpty(list))
			return null;
		return list.get(0);
	}

	/**
	 * 
	 * 功能描述：从流程定义中获取扩展属性
	 * 
	 * @param process
	 * @return
	 */
	public static ExtensionElements getExtensionElements(Process process) {
		return process.getExtensionElements();
	}

	/**
	 * 
	 * 功能描述：从节点定义中获取定义内容
	 * 
	 * @param jaxbElement
	 * @return
	 */
	public static FlowElement getFlowElement(JAXBElement<? extends FlowElement> jaxbElement) {
		return jaxbElement.getValue();
	}

	/**
	 * Eleven element classes count as nodes for getFlowElementMap. Anything else, SequenceFlow
	 * included, is left out of the node map. The unchecked cast is needed because Java cannot
	 * create a generic array directly.
	 */
	@SuppressWarnings("unchecked")
	private static Class<? extends FlowElement>[] aryNodeElement = (Class<? extends FlowElement>[]) new Class<?>[] {
			StartEvent.class, EndEvent.class, ParallelGateway.class, InclusiveGateway.class, ExclusiveGateway.class,
			UserTask.class, ServiceTask.class, ScriptTask.class, ReceiveTask.class, CallActivity.class,
			SubProcess.class };

	/**
	 * 
	 * 功能描述：获取定义中的节点
	 * 
	 * @param flowElements
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, FlowElement> getFlowElementMap(List<JAXBElement<? extends FlowElement>> flowElements) {
		// Builds a map from element id to node element. Because HashMap.put replaces, a duplicate
		// id keeps only the later element.
		Map<String, FlowElement> nodes = new HashMap<String, FlowElement>();
		for (JAXBElement<? extends FlowElement> jAEle : flowElements) {
			FlowElement flowElement = jAEle.getValue();

			// getOtherAttributes holds attributes outside the bound schema. Only their values are
			// tested, not their names, so any attribute whose value equals the service-task type
			// key triggers the swap.
			Map<?, ?> props = flowElement.getOtherAttributes();
			// MESSAGE is tested before SCRIPT, so an element carrying both keys becomes a
			// ReceiveTask. The replacement is a new object built from the original's properties by
			// BeanUtils.copyNotNullProperties. From then on it is typed as ReceiveTask or
			// ScriptTask for addIfNodeElement and for callers of the map.
			if (props.containsValue(ServiceTaskType.MESSAGE.getKey())) {
				ReceiveTask receiveTask = new ReceiveTask();
				BeanUtils.copyNotNullProperties(receiveTask, flowElement);
				flowElement = receiveTask;
			} else if (props.containsValue(ServiceTaskType.SCRIPT.getKey())) {
				ScriptTask scriptTask = new ScriptTask();
				BeanUtils.copyNotNullProperties(scriptTask, flowElement);
				flowElement = scriptTask;
			}
			// Only elements matching one of the node classes reach the map. All others are dropped
			// without notice.
			addIfNodeElement(flowElement, nodes, aryNodeElement);
		}
		return nodes;
	}

	/**
	 * 
	 * 功能描述：如果是节点则添加
	 * 
	 * @param ele
	 * @param nodes
	 * @param clazzs
	 */
	@SuppressWarnings("unchecked")
	private static void addIfNodeElement(FlowElement ele, Map<String, FlowElement> nodes,
			Class<? extends FlowElement>... clazzs) {
		// Stops at the first class that matches. isInstance also accepts subclasses, and it
		// returns false for null, so a null element is never added.
		for (Class<? extends FlowElement> clazz : clazzs) {
			if (clazz.isInstance(ele)) {
				nodes.put(ele.getId(), ele);
				return;
			}
		}
	}

	/**
	 * 
	 * 功能描述：获取流向
	 * 
	 * @param flowElements
	 * @return
	 */
	public static List<SequenceFlow> getSequenceFlowList(List<JAXBElement<? extends FlowElement>> flowElements) {
		// Keeps the SequenceFlow entries in their document order and ignores all other flow
		// elements.
		List<SequenceFlow> sequenceFlowList = new ArrayList<SequenceFlow>();
		for (JAXBElement<? extends FlowElement> flowElement : flowElements) {
			// 判断是否是流向
			FlowElement ele = flowElement.getValue();
			if (ele instanceof SequenceFlow) {
				sequenceFlowList.add((SequenceFlow) ele);
			}
		}
		return sequenceFlowList;
	}

	/**
	 * 
	 * 功能描述：获取节点的扩展属性
	 * 
	 * @param flowElement
	 * @return
	 */
	public static ExtensionElements getExtensionElements(FlowElement flowElement) {
		return flowElement.getExtensionElements();
	}

	/**
	 * 
	 * 功能描述：获取节点的具体扩展配置
	 * 
	 * @param extensionElements
	 * @param name
	 * @return
	 */
	public static Element getElement(ExtensionElements extensionElements, String name) {
		// Only DOM Element entries are checked; JAXB-bound objects in the same list are skipped.
		// The match uses the local name without case, so a bpm:Buttons element is found for the
		// name "buttons". The first match is returned, or null when none matches. Unlike the
		// class-based overload, this method does no null check on extensionElements or on its
		// list.
		List<Object> anys = extensionElements.getAny();
		int len = anys.size();
		for (int i = 0; i < len; i++) {
			Object obj = anys.get(i);
			if ((obj instanceof Element)) {
				Element ele = (Element) obj;
				if (ele.getLocalName().equalsIgnoreCase(name)) {
					return ele;
				}
			}
		}
		return null;
	}

	/**
	 * 
	 * 功能描述：获取节点的扩展配置
	 * 
	 * @param extensionElements
	 * @param clazz
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getElement(ExtensionElements extensionElements, Class<T> clazz) {
		// Returns the first entry that is an instance of clazz, a subclass included, skipping null
		// entries. For example, a list [DOM Element, Buttons, Form] asked for Form.class passes
		// over the first two entries and returns the Form. The result is null when the list is
		// null or nothing matches.
		List<Object> anys = extensionElements.getAny();
		// 无设置
		if (anys == null) {
			return null;
		}
		int len = anys.size();
		for (int i = 0; i < len; i++) {
			Object obj = anys.get(i);
			if (obj == null) {
				continue;
			}
			if (clazz.isInstance(obj)) {
				return (T) obj;
			} else {
				continue;
			}
		}
		return null;
	}

	/**
	 * 
	 * 功能描述：获取流程节点的子表设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static SubTableRights getSubTableRigths(FlowElement flowElement) {
		// Every FlowElement overload from here down follows one pattern: it returns null when the
		// node has no extensionElements block, and otherwise defers to
		// getElement(ExtensionElements, Class) for the requested type.
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, SubTableRights.class);
	}

	/**
	 * 
	 * 功能描述：获取转换规则
	 * 
	 * @param flowElement
	 * @return
	 */
	public static TransformRules getTransRules(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, TransformRules.class);
	}

	/**
	 * 
	 * 功能描述：获取流程节点变量
	 * 
	 * @param flowElement
	 * @return
	 */
	public static Variables getVariables(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, Variables.class);
	}

	/**
	 * 
	 * 功能描述：获取会签配置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static SignSetting getSignSetting(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, SignSetting.class);
	}

	/**
	 * 
	 * 功能描述：获取按钮配置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static Buttons getButtons(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, Buttons.class);
	}

	/**
	 * 
	 * 功能描述：获取属性配置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static Attributes getAttributes(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, Attributes.class);
	}

	/**
	 * 
	 * 功能描述：获取表单初始化设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static FormInitSetting getFormInitSetting(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, FormInitSetting.class);
	}

	/**
	 * 
	 * 功能描述：获取用户脚本
	 * 
	 * @param flowElement
	 * @return
	 */
	public static UserScripts getUserScripts(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, UserScripts.class);
	}

	/**
	 * 
	 * 功能描述：获取子流程表单设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static SubProcessForm getSubProcessForm(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, SubProcessForm.class);
	}

	/**
	 * 
	 * 功能描述：获取全局表单显示设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static GlobalForm getGlobalForm(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, GlobalForm.class);
	}

	/**
	 * 
	 * 功能描述：获取流程实例表单设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static InstForm getInstForm(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, InstForm.class);
	}

	/**
	 * 
	 * 功能描述：获取表单设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static Form getForm(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, Form.class);
	}

	/**
	 * 
	 * 功能描述：获取BO业务模型设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static BoDefine getBoDefine(FlowElement flowElement) {
		// A node with extension elements but no BoDefine entry also gives null, through
		// getElement's fall-through.
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, BoDefine.class);
	}

	/**
	 * 
	 * 功能描述：获取插件设置
	 * 
	 * @param flowElement
	 * @return
	 */
	public static Plugins getPlugins(FlowElement flowElement) {
		ExtensionElements extensionElements = flowElement.getExtensionElements();
		if (extensionElements == null) {
			return null;
		}
		return getElement(extensionElements, Plugins.class);
	}

	/**
	 * 
	 * 功能描述：获取子表设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static SubTableRights getSubTableRigths(ExtensionElements extensionElements) {
		// The ExtensionElements overloads from here down make the same null guard on the block
		// they are given, so callers that already hold the block skip the getExtensionElements
		// call.
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, SubTableRights.class);
	}

	/**
	 * 
	 * 功能描述：获取转换规则
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static TransformRules getTransRules(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, TransformRules.class);
	}

	/**
	 * 
	 * 功能描述：获取流程变量
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static Variables getVariables(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, Variables.class);
	}

	/**
	 * 
	 * 功能描述：获取会签配置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static SignSetting getSignSetting(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, SignSetting.class);
	}

	/**
	 * 
	 * 功能描述：获取按钮配置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static Buttons getButtons(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, Buttons.class);
	}

	/**
	 * 
	 * 功能描述：获取属性设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static Attributes getAttributes(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, Attributes.class);
	}

	/**
	 * 
	 * 功能描述：获取表单初始化设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static FormInitSetting getFormInitSetting(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, FormInitSetting.class);
	}

	/**
	 * 
	 * 功能描述：获取用户脚本设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static UserScripts getUserScripts(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, UserScripts.class);
	}

	/**
	 * 
	 * 功能描述：获取子流程表单设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static SubProcessForm getSubProcessForm(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, SubProcessForm.class);
	}

	/**
	 * 
	 * 功能描述：获取全局表单设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static GlobalForm getGlobalForm(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, GlobalForm.class);
	}

	/**
	 * 
	 * 功能描述：获取流程实例表单设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static InstForm getInstForm(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, InstForm.class);
	}

	/**
	 * 
	 * 功能描述：获取表单设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static Form getForm(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, Form.class);
	}

	/**
	 * 
	 * 功能描述：获取BO业务模型设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static BoDefine getBoDefine(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, BoDefine.class);
	}

	/**
	 * 
	 * 功能描述：获取表单意见设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static FormOpinions getFormOpinions(ExtensionElements extensionElements) {
		// Reads the form-opinion settings from a block the caller already holds. Like its
		// neighbours, it returns null for a null block or when the list has no FormOpinions entry.
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, FormOpinions.class);
	}

	/**
	 * 
	 * 功能描述：获取插件设置
	 * 
	 * @param extensionElements
	 * @return
	 */
	public static Plugins getPlugins(ExtensionElements extensionElements) {
		if (extensionElements == null)
			return null;
		return getElement(extensionElements, Plugins.class);
	}

	/**
	 * 
	 * 功能描述：是否跳过第一节点
	 * 
	 * @param processDefId
	 *            流程id
	 * @return
	 */
	public static  boolean isSkipFirstNode(String processDefId) {
		// The StopWatchUtil calls only record timing segments under the labels shown. The result
		// comes from the process-level extend attributes of the stored definition. The chained
		// calls expect both the definition and its extend define to exist for this id. When the
		// attributes are empty, the answer is false.
		StopWatchUtil.stopAndStartNew("BpmInstController", "start", "isSkipFirstNode.getBean");
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);

		StopWatchUtil.stopAndStartNew("BpmInstController", "start", "isSkipFirstNode.getBean.getBpmProcDefine");
		BpmDefineAttributes attrs = bpmDefineReader.getBpmProcDefine(processDefId).getBpmProcExtendDefine()
				.getExtendAttributes();
		if (BeanUtils.isEmpty(attrs)) {
			return false;
		}
		return attrs.isSkipFirstNode();
	}
	
	/**
	 * 是否允许执行人为空
	 * @param processDefId	流程ID
	 * @param nodeId	节点ID
	 * @return
	 */
	public static boolean isAllowEmptyIdentity(String processDefId,String nodeId){
		// Resolves the flag in two stages. An unknown node gives false at once, without looking at
		// the process.
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);

		IBpmNodeDefine bpmNodeDefine=bpmDefineReader.getNode(processDefId, nodeId);
		if(bpmNodeDefine==null){
			return false;
		}
		boolean skipEmpty=false;
		NodeAttributes nodeAttributes=bpmNodeDefine.getLocalProperties();
		// The node value is used only when the node attributes exist and the value itself is set.
		// Otherwise skipEmpty stays false, and the process level decides.
		if(BeanUtils.isNotEmpty(nodeAttributes) && BeanUtils.isNotEmpty(nodeAttributes.isAllowExecutorEmpty())){//节点配置存在 并且配置值不为空 。
			skipEmpty=nodeAttributes.isAllowExecutorEmpty();
		}
		// The process level is read only when the node did not produce true, so a node can switch
		// the flag on but never off. Traced: node true gives true; node false or unset with
		// process true gives true; both false gives false. The fallback reads the process-level
		// isSkipExecutorEmpty value.
		if(!skipEmpty){//节点上未启用时，以流程上配置的为准。
			BpmDefineAttributes attrs = bpmDefineReader.getBpmProcDefine(processDefId).getBpmProcExtendDefine()
					.getExtendAttributes();
			if (BeanUtils.isEmpty(attrs)) {
				return false;
			}
			skipEmpty= attrs.isSkipExecutorEmpty();
		}
		return skipEmpty;
	}
	
	/**
	 * 是否跳过执行人为空
	 * @param processDefId	流程ID
	 * @param nodeId	节点ID
	 * @return
	 */
	public static boolean isSkipExecutorEmpty(String processDefId,String nodeId){
		// Same two-stage lookup as isAllowEmptyIdentity, using the node's and the process's
		// skip-executor-empty flags. An unknown node gives false even when the process enables the
		// flag.
		IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);

		IBpmNodeDefine bpmNodeDefine=bpmDefineReader.getNode(processDefId, nodeId);
		if(bpmNodeDefine==null){
			return false;
		}
		boolean skipEmpty=false;
		NodeAttributes nodeAttributes=bpmNodeDefine.getLocalProperties();
		// The node value is used only when both the attributes and the value are present. An unset
		// value leaves the decision to the process level.
		if(BeanUtils.isNotEmpty(nodeAttributes) && BeanUtils.isNotEmpty(nodeAttributes.isSkipExecutorEmpty())){//节点配置存在 并且配置值不为空 。
			skipEmpty=nodeAttributes.isSkipExecutorEmpty();
		}
		if(!skipEmpty){//节点上未启用时，以流程上配置的为准。
			// This fallback also runs when the node explicitly sets false. For example, node false
			// with process true still gives true, and empty process attributes give false.
			BpmDefineAttributes attrs = bpmDefineReader.getBpmProcDefine(processDefId).getBpmProcExtendDefine()
					.getExtendAttributes();
			if (BeanUtils.isEmpty(attrs)) {
				return false;
			}
			skipEmpty= attrs.isSkipExecutorEmpty();
		}
		return skipEmpty;
	}
}

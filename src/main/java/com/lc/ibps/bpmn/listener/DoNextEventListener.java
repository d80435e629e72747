/*
 * Handles the event fired around finishing a task, with order value 5 among Spring listeners. For
 * the post phase it only runs the configured post handler. For the pre phase it first stages or
 * saves business data according to the command's data mode ("pair", "table"/"instance" or "pk").
 * Staged data goes into the command's transit variable "bo_inst_" as a map of data objects keyed
 * by business object code. Relations between saved records and the top-level process instance are
 * created through BpmBusRel domain objects. Finally it runs the pre handler, taken from the node
 * attributes or else from the process-level attributes.
 */
package com.lc.ibps.bpmn.listener;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.api.bo.vo.BoResultVo;
import com.lc.ibps.api.bo.vo.SubDataVo;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.AopType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.event.DoNextEvent;
import com.lc.ibps.bpmn.api.event.DoNextModel;
import com.lc.ibps.bpmn.api.exception.HandlerException;
import com.lc.ibps.bpmn.api.model.define.BpmDefineAttributes;
import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.service.BpmBoService;
import com.lc.ibps.bpmn.api.service.DataObjectHandler;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmBusRel;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmBusRelPo;
import com.lc.ibps.bpmn.repository.BpmBusRelRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;
import com.lc.ibps.bpmn.utils.HandlerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.ApplicationListener;
import org.springframework.core.Ordered;
import org.springframework.stereotype.Service;

/**
 * 流程任务完成事件监听器
 */
@Service
public class DoNextEventListener implements ApplicationListener<DoNextEvent>, Ordered {

    @Resource
    private BpmInstRepository bpmProcInstRepository;
    @Resource
    private BpmBusRelRepository bpmBusRelRepository;
    @Resource
    private BpmTaskRepository bpmTaskRepository;

    @Resource
    private IBpmDefineReader bpmDefineReader;


    /**
     * 数据对象实例服务对象
     */
    @Resource
    private IBoInstanceService boInstanceService;
    /**
     * 数据对象处理器
     */
    @Resource
    private DataObjectHandler dataObjectHandler;
    /**
     * 流程业务接口
     */
    @Resource
    private BpmBoService bpmBoService;

    @Override
    public int getOrder() {
        // Spring's Ordered contract runs lower values earlier, so this listener's place among
        // other DoNextEvent listeners depends on their values relative to 5.
        return 5;
    }

    @Override
    public void onApplicationEvent(DoNextEvent event) {
        // The event source must be a DoNextModel, or this cast fails.
        DoNextModel model = (DoNextModel) event.getSource();

        // 前置处理器
        if (!AopType.PREV.equals(model.getAopType())) {
            // 后置处理器
            executeHandler(model, false);

            // Any aop type other than PREV, including null, counts as the post phase and skips all
            // data handling.
            return;
        }

        // 获取命令对象
        IbpsTaskFinishCmd cmd = (IbpsTaskFinishCmd) model.getTaskFinishCmd();
        // 如果配置的是存入主表单数据，并且保存数据还包括掺入主表单数据id的时候，直接构造一个IDataObject数据对象直接放入到流程变量("bo_inst_")中
        String dataMode = cmd.getDataMode();

        // 如果dataMode为pair，那么表单数据即为流程的主业务数据，所以第一次提交的业务数据经过处理后需要复制一份到业务数据对象中，供流程流转使用
        if ("pair".equals(dataMode)) {
            Map<String, Object> vars = cmd.getVariables();
            // Only form submissions carrying "form_identity_" are handled; without it, pair mode
            // does nothing except run the pre handler at the end.
            if (vars.containsKey("form_identity_")) { // 只针对表单数据
                String businessKey = cmd.getBusinessKey();
                // A relation cannot be built without a business key, so only the pre handler runs
                // and "bo_inst_" is left unset.
                if (StringUtil.isEmpty(businessKey)) {
                    executeHandler(model, true);
                    return;
                }
                String formIdentity = (String) vars.get("form_identity_");
                BpmBusRelPo bpmBusRelPo = bpmBusRelRepository.getByBusKey(businessKey, formIdentity);
                // When a relation for this key and form already exists, both relation creation and
                // data staging are skipped; the pre handler still runs below.
                if (bpmBusRelPo == null) {
                    // 建立主业务数据的联系
                    String instanceId = cmd.getInstId();
                    IBpmProcInst bpmProcInst = bpmProcInstRepository.get(instanceId);
                    // 构造一般业务关联
                    BpmBusRelPo fbrPo = BpmUtil.buildBusLink(bpmProcInst, cmd.getCurUser());
                    // The relation is marked as main (1) and ties the form record, by business key
                    // and form identity, to the current process instance.
                    fbrPo.setIsMain(1);
                    fbrPo.setFormIdentify(formIdentity);
                    fbrPo.setBusinesskey(businessKey);
                    // 创建
                    BpmBusRel bpmBusRelDomain = bpmBusRelRepository.newInstance(fbrPo);
                    bpmBusRelDomain.create();

                    //处理业务数据
                    handleDataObject(cmd);
                }
            }
        } else if ("table".equals(dataMode) || "instance".equals(dataMode)) {
            //处理业务数据
            String boJson = cmd.getBusData();
            // With no business data JSON there is nothing to save, so only the pre handler runs
            // and "bo_inst_" is not set.
            if (BeanUtils.isEmpty(boJson)) {
                executeHandler(model, true);
                return;
            }

            IBpmTask task = bpmTaskRepository.get(cmd.getTaskId());
            IBpmProcInst procInst = bpmProcInstRepository.get(task.getProcInstId());
            String defId = task.getProcDefId();
            BpmProcExtendDefine extendDefine = (BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(defId).getBpmProcExtendDefine();

            ProcBoDefine boDefine = extendDefine.getBoDefine();
            // The save option comes from the process definition's BO setting, not from dataMode,
            // so a "table" command whose definition does not save to a table is still saved as
            // "instance".
            String saveOption = boDefine.isSaveTable() ? "table" : "instance";

            // 取出流程变量的BO数据
            Map<String, IDataObject> dataObjMap = new HashMap<String, IDataObject>();
            // Data is read from the top-level instance, so a task in a sub-process writes into the
            // root process's business data.
            IBpmProcInst topProcInst = bpmProcInstRepository.getTopBpmProcInst(procInst);
            IDataObject topBoData = bpmBoService.getDataByInst(topProcInst);
            //BOData自定义表单
            String boDefKey = boDefine.getKey();

            //自定义表单数据PK
            if (saveOption.equals("instance")) {
                // The record id is the business key of the first relation of this instance, or an
                // empty string when the instance has none yet.
                List<BpmBusRelPo> bpmBusRels = bpmBusRelRepository.getByInst(task.getProcInstId());
                String id = "";
                if (BeanUtils.isNotEmpty(bpmBusRels)) {
                    id = bpmBusRels.get(0).getBusinesskey();
                }
                // A fresh object is built from the submitted JSON, and its definition and data
                // replace those on topBoData; topBoData's other fields stay as read.
                IDataObject boDataObject = boInstanceService.createDataObject(boDefKey, boDefine.getVersion(), boJson);
                topBoData.setId(id);
                topBoData.setIboDef(boDataObject.getIboDef());
                topBoData.setData(boDataObject.getData());
            } else {
                // Table mode merges the submitted JSON into the existing data instead of replacing
                // it.
                boInstanceService.mergerDataObject(topBoData, boJson);
            }

            if (BeanUtils.isNotEmpty(topBoData)) {
                // Operator, tenant, IP, page version and form options are set before the save
                // handler and the save, so both receive the request context.
                topBoData.setCurUserId(cmd.getCurUser());
                topBoData.setTenantId(cmd.getTenantId());
                topBoData.setOptIp(cmd.getOptIp());
                topBoData.setPageVersion(cmd.getVersion());
                topBoData.setFormOptions(cmd.getFormOptions());
                // The save-data handler runs before the actual save and can act on topBoData
                // first.
                dataObjectHandler.handSaveData(procInst, topBoData);
                dataObjMap.put(topBoData.getIboDef().getCode(), topBoData);
                //保存业务数据
                BoResultVo boResult = boInstanceService.save(saveOption, topBoData);
                // The save result reports whether the main record and each sub-table row were
                // added or deleted; those actions drive which relations are created or removed.
                saveBusRelations(topProcInst, boResult, cmd.getCurUser());
            }

            // The map is stored even when empty, so downstream code always finds "bo_inst_" in
            // this branch.
            cmd.getTransitVars().put("bo_inst_", dataObjMap);
        } else if ("pk".equals(dataMode)) {
            //处理业务数据
            handleDataObject(cmd);
        }


        // 行为网关前设置
        executeHandler(model, true);
    }

    /**
     * 处理业务数据
     *
     * @param cmd 任务执行命令
     */
    private void handleDataObject(IbpsTaskFinishCmd cmd) {
        // Stages data like the "instance" branch, but the id is the command's business key and
        // nothing is saved; the object only reaches the process through "bo_inst_". Empty JSON
        // leaves "bo_inst_" unset.
        String boJson = cmd.getBusData();
        if (BeanUtils.isEmpty(boJson)) {
            return;
        }
        String dataKey = cmd.getBusinessKey();
        IBpmTask task = bpmTaskRepository.get(cmd.getTaskId());
        IBpmProcInst procInst = bpmProcInstRepository.get(task.getProcInstId());
        String defId = task.getProcDefId();
        BpmProcExtendDefine extendDefine = (BpmProcExtendDefine) bpmDefineReader.getBpmProcDefine(defId).getBpmProcExtendDefine();
        ProcBoDefine boDefine = extendDefine.getBoDefine();

        // 取出流程变量的BO数据
        Map<String, IDataObject> dataObjMap = new HashMap<String, IDataObject>();
        IBpmProcInst topProcInst = bpmProcInstRepository.getTopBpmProcInst(procInst);
        IDataObject topBoData = bpmBoService.getDataByInst(topProcInst);

        String boDefKey = boDefine.getKey();

        //自定义表单数据PK
        IDataObject boDataObject = boInstanceService.createDataObject(boDefKey, boDefine.getVersion(), boJson);
        // The top-level object keeps its other fields and takes the command's business key, plus
        // the definition and data parsed from the JSON.
        topBoData.setId(dataKey);
        topBoData.setIboDef(boDataObject.getIboDef());
        topBoData.setData(boDataObject.getData());


        if (BeanUtils.isNotEmpty(topBoData)) {
            topBoData.setCurUserId(cmd.getCurUser());
            topBoData.setTenantId(cmd.getTenantId());
            topBoData.setOptIp(cmd.getOptIp());
            topBoData.setPageVersion(cmd.getVersion());
            topBoData.setFormOptions(cmd.getFormOptions());
            dataObjMap.put(topBoData.getIboDef().getCode(), topBoData);
        }

        cmd.getTransitVars().put("bo_inst_", dataObjMap);
    }

    /**
     * 创建业务数据与流程实例的关联关系
     */
    private void saveBusRelations(IBpmProcInst procInst, BoResultVo boResult, String curUserId) {

        // 创建一般业务关联
        if ("add".equals(boResult.getAction())) {
            // Only a newly added main record gets a main relation (1); an updated record keeps its
            // existing relation.
            BpmBusRelPo fbrPo = BpmUtil.buildBusLink(procInst, curUserId);
            fbrPo.setBusinesskey(boResult.getResultId());
            fbrPo.setFormIdentify(boResult.getTableName());
            fbrPo.setIsMain(1);
            // 创建
            BpmBusRel bpmBusRelDomain = bpmBusRelRepository.newInstance(fbrPo);
            bpmBusRelDomain.create();
        }

        // 创建业务子表关联
        for (SubDataVo sub : boResult.getSubDataList()) {
            // Deleted sub rows lose their relation by key and table, added rows get a non-main
            // relation (0), and any other action is ignored.
            if ("del".equals(sub.getAction())) {
                BpmBusRelPo delBpmBusLink = new BpmBusRelPo();
                delBpmBusLink.setBusinesskey(sub.getPk());
                delBpmBusLink.setFormIdentify(sub.getTableName());
                BpmBusRel bpmBusRelDomain = bpmBusRelRepository.newInstance(delBpmBusLink);
                bpmBusRelDomain.delByBusKey(false);
            } else if ("add".equals(sub.getAction())) {
                BpmBusRelPo linkPo = BpmUtil.buildBusLink(procInst, curUserId);
                linkPo.setBusinesskey(sub.getPk());
                linkPo.setFormIdentify(sub.getTableName());
                linkPo.setIsMain(0);
                BpmBusRel bpmBusRelDomain = bpmBusRelRepository.newInstance(linkPo);
                bpmBusRelDomain.create();
            }
        }
    }

    /**
     * 执行网关Handler
     *
     * @param model 执行模型
     * @param flag  前后置标识 true：前置  false：后置
     */
    private void executeHandler(DoNextModel model, boolean flag) {
        // The task and process instance must already be in the transit variables "bpmTask_" and
        // "processInstance" when the event fires.
        TaskFinishCmd cmd = model.getTaskFinishCmd();
        IBpmTask bpmTask = (IBpmTask) cmd.getTransitVars("bpmTask_");
        IBpmProcInst bpmProcInst = (IBpmProcInst) cmd.getTransitVars("processInstance");

        String nodeId = bpmTask.getNodeId();
        String processDefineId = bpmProcInst.getProcDefId();
        IBpmNodeDefine nodeDefine = bpmDefineReader.getNode(processDefineId, nodeId);
        // Without a node definition no handler is looked up at all, not even the process-level
        // one.
        if (BeanUtils.isEmpty(nodeDefine)) {
            return;
        }

        NodeAttributes props = null;
        String parentInstId = bpmProcInst.getParentInstId();
        // 获取父流程的属性定义设置
        if (!StringValidator.isZeroEmpty(parentInstId)) { // 存在的父流程实例ID，说明有可能是子流程
            // A parent instance id marks a possible sub-process, whose node attributes may be
            // configured per parent process definition key.
            IBpmProcInst parentInst = bpmProcInstRepository.get(parentInstId);
            if (BeanUtils.isNotEmpty(parentInst)) {
                String parentProcDefKey = parentInst.getProcDefKey();
                // 优先以当前定义ID为基准获取属性定义
                props = nodeDefine.getPropByParentProcDefineKey(parentProcDefKey);
            }
        }

        // Local node attributes are used when there is no parent or no attributes for the parent's
        // key.
        if (props == null) {
            props = nodeDefine.getLocalProperties();
        }

        String hander = null;
        if (flag && props != null) {
            hander = props.getPrevHandler();
        } else if (!flag && props != null) {
            hander = props.getPostHandler();
        }

        // When the node names no handler for this phase, the process-level attributes are checked;
        // if they have one, props is replaced by a new object holding both process-level handlers.
        if (StringUtil.isEmpty(hander)) {
            // 增加流程全局级别的网关配置
            BpmDefineAttributes bpmDefineAttributes = bpmDefineReader.getBpmProcDefine(processDefineId)
                    .getBpmProcExtendDefine().getExtendAttributes();
            String global_hander = flag ? bpmDefineAttributes.getPrevHandler() : bpmDefineAttributes.getPostHandler();
            if (StringUtil.isNotEmpty(global_hander)) {
                props = new NodeAttributes();
                props.setPostHandler(bpmDefineAttributes.getPostHandler());
                props.setPrevHandler(bpmDefineAttributes.getPrevHandler());
            }
        }

        if (props == null) {
            return;
        }

        // Reread from props because props may have just been replaced by the process-level
        // attributes.
        hander = flag ? props.getPrevHandler() : props.getPostHandler();

        if (StringUtil.isEmpty(hander)) {
            return;
        }

        // Any failure in the handler is rethrown as HandlerException, carrying the caught
        // exception's message and its cause.
        try {
            HandlerUtil.invokeHandler(cmd, hander);
        } catch (Exception e) {
            throw new HandlerException(e.getMessage(), e.getCause());
        }
    }

}

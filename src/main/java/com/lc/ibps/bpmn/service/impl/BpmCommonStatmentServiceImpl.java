/*
 * Manages saved approval phrases per action and user through BpmCommonStatmentRepository: lookups
 * filter by action, user, value and a "Y" default flag, and writes go through a domain object that
 * newInstance builds from a Po. Saving from an ActionCmd parses its JSON business data into a Po
 * keyed by the business key. updataTimes counts each use of a phrase and creates it on first use.
 * The Po save rejects a duplicate action, creator and value, and calls cancelOtherDefault before
 * writing a default.
 */
package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.json.JsonUtil;
import com.lc.ibps.bpmn.api.cmd.ActionCmd;
import com.lc.ibps.bpmn.domain.BpmCommonStatment;
import com.lc.ibps.bpmn.persistence.entity.BpmCommonStatmentPo;
import com.lc.ibps.bpmn.repository.BpmCommonStatmentRepository;
import com.lc.ibps.bpmn.service.BpmCommonStatmentService;

import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONObject;

import org.springframework.transaction.annotation.Transactional;

/**
 * Every public method runs in a Spring transaction, so the default cancellation and the following
 * create or update in save are committed together.
 */
@Transactional
public class BpmCommonStatmentServiceImpl implements BpmCommonStatmentService {
	@Resource
	private BpmCommonStatmentRepository bpmCommonStatmentRepository;

	// 根据业务数据保存常用语。
	@Override
	public void save(ActionCmd cmd) {
		String busData = cmd.getBusData();
		BpmCommonStatment bpmCommonStatment = null;
		// Empty business data leaves bpmCommonStatment null, and the check below then returns
		// without saving.
		if (BeanUtils.isNotEmpty(busData)) {
			JSONObject json = JSONObject.fromObject(busData);
			BpmCommonStatmentPo bpmCommonStatmentPo = JsonUtil.getDTO(json.toString(), BpmCommonStatmentPo.class);
			// The id is always taken from the command's business key, replacing any id given in
			// the JSON.
			bpmCommonStatmentPo.setId(cmd.getBusinessKey());
			bpmCommonStatment = bpmCommonStatmentRepository.newInstance(bpmCommonStatmentPo);
		}
		if (BeanUtils.isEmpty(bpmCommonStatment)) {
			return;
		}
		bpmCommonStatment.save();
	}

	@Override
	public List<BpmCommonStatmentPo> findByActionAndUser(String action,String userId) {
		return bpmCommonStatmentRepository.findByParams(action, userId, null, null);
	}

	@Override
	public BpmCommonStatmentPo findDefault(String action,String userId) {
		// "Y" as the last argument limits the result to default phrases; if several match, the
		// first one returned wins, and no match gives null.
		List<BpmCommonStatmentPo> bpmCommonStatmentPos = bpmCommonStatmentRepository.findByParams(action, userId, null, "Y");
		if (BeanUtils.isNotEmpty(bpmCommonStatmentPos)) {
			return bpmCommonStatmentPos.get(0);
		}else{
			return null;
		}
	}

	@Override
	public BpmCommonStatmentPo getDefault(String action,String userId) {
		// Runs the same query as findDefault and returns the same result.
		List<BpmCommonStatmentPo> bpmCommonStatmentPos = bpmCommonStatmentRepository.findByParams(action, userId, null, "Y");
		if (BeanUtils.isNotEmpty(bpmCommonStatmentPos)) {
			return bpmCommonStatmentPos.get(0);
		}
		return null;
	}

	@Override
	public BpmCommonStatmentPo isExist(BpmCommonStatmentPo bpmCommonStatmentPo) {
		// Without a Po, action or creator, the lookup is skipped and the input comes back
		// unchanged, with no id filled in.
		if (BeanUtils.isEmpty(bpmCommonStatmentPo)) {
			return bpmCommonStatmentPo;
		}
		if (BeanUtils.isEmpty(bpmCommonStatmentPo.getAction())) {
			return bpmCommonStatmentPo;
		}
		if (BeanUtils.isEmpty(bpmCommonStatmentPo.getCreateBy())) {
			return bpmCommonStatmentPo;
		}
		// Matches on action, creator and value; the first match replaces the input, bringing its
		// stored id and times.
		List<BpmCommonStatmentPo> bpmCommonStatmentPos = bpmCommonStatmentRepository.findByParams(bpmCommonStatmentPo.getAction(), bpmCommonStatmentPo.getCreateBy(), bpmCommonStatmentPo.getValue(), null);
		if (BeanUtils.isNotEmpty(bpmCommonStatmentPos)) {
			return bpmCommonStatmentPos.get(0);
		}
		return bpmCommonStatmentPo;
	}

	@Override
	public void updataTimes(String approvedIdeas, String applyUserId,
			String approvedResult) {
		BpmCommonStatmentPo bpmCommonStatmentPo = new BpmCommonStatmentPo();
		bpmCommonStatmentPo.setAction(approvedResult);
		bpmCommonStatmentPo.setCreateBy(applyUserId);
		bpmCommonStatmentPo.setValue(approvedIdeas);
		bpmCommonStatmentPo = isExist(bpmCommonStatmentPo);
		BpmCommonStatment bpmCommonStatment = bpmCommonStatmentRepository.newInstance(bpmCommonStatmentPo);
		// A stored match has an id. For example, a phrase already used 3 times is updated to 4,
		// while an unseen phrase is created with times 1 and is not the default.
		if (BeanUtils.isNotEmpty(bpmCommonStatmentPo.getId())) {
			bpmCommonStatmentPo.setTimes(bpmCommonStatmentPo.getTimes() + 1);
			bpmCommonStatment.update();
		}else {
			bpmCommonStatmentPo.setIsDefault("N");
			bpmCommonStatmentPo.setTimes(1);
			bpmCommonStatment.create();
		}
	}

	/**
	 * 保存常用语
	 * @param bpmCommonStatmentPo 待保存实体
	 */
	@Override
	public String save(BpmCommonStatmentPo bpmCommonStatmentPo) {
		// Any phrase found with the same action, creator and value, queried along with this Po's
		// id, aborts the save with BaseException before anything is written.
		List<BpmCommonStatmentPo> list = bpmCommonStatmentRepository.findByParamsOutOfMyself(bpmCommonStatmentPo.getAction(), bpmCommonStatmentPo.getCreateBy(), bpmCommonStatmentPo.getValue(), null, bpmCommonStatmentPo.getId());
		if (BeanUtils.isNotEmpty(list)) {
			throw new BaseException("此常用语已存在！");
		}
		BpmCommonStatment bpmCommonStatment = bpmCommonStatmentRepository.newInstance(bpmCommonStatmentPo);
		String msg = null;
		// A missing id means a new phrase is created; otherwise the stored one is updated. In both
		// branches, a "Y" default first calls cancelOtherDefault for the same action and creator.
		if (BeanUtils.isEmpty(bpmCommonStatmentPo.getId())) {
			if ("Y".equals(bpmCommonStatmentPo.getIsDefault())) {
				bpmCommonStatment.cancelOtherDefault(bpmCommonStatmentPo.getAction(), bpmCommonStatmentPo.getCreateBy());
			}
			bpmCommonStatment.create();
			msg = "常用语保存成功";
		}else {
			if ("Y".equals(bpmCommonStatmentPo.getIsDefault())) {
				bpmCommonStatment.cancelOtherDefault(bpmCommonStatmentPo.getAction(), bpmCommonStatmentPo.getCreateBy());
			}
			bpmCommonStatment.update();
			msg = "常用语编辑成功";
		}
		return msg;
	}
}

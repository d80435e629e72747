package com.lc.ibps.bpmn.service.impl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.model.node.JumpRule;
import com.lc.ibps.bpmn.api.service.JumpRuleCalc;

import java.util.List;
import java.util.Map;

import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Service;

/**
 * 跳转规则计算：按顺序以SpEL求值条件（变量为根对象，亦可#引用），第一条成立（或无条件）的规则给出目标节点
 */
@Service
public class JumpRuleCalcImpl implements JumpRuleCalc {
	private final ExpressionParser parser = new SpelExpressionParser();

	@Override
	public String eval(List<JumpRule> jumpRules, Map<String, Object> variables) {
		StandardEvaluationContext context = new StandardEvaluationContext(variables);
		context.addPropertyAccessor(new MapAccessor());
		context.setVariables(variables);
		for (JumpRule rule : jumpRules) {
			String condition = rule.getCondition();
			if (StringUtil.isEmpty(condition) || Boolean.TRUE.equals(parser.parseExpression(condition).getValue(context, Boolean.class))) {
				return rule.getTargetNode();
			}
		}
		return null;
	}
}

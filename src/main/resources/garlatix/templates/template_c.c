/**
  ${moduleName} driver, generated for the "Read analog channels" mode.
*/

#include <xc.h>
#include "${moduleName?lower_case}.h"
<#list initializers as initializer>

<#if initializer.comment?has_content>
// ${initializer.comment}
</#if>
void ${moduleName}_${initializer.name}(void)
{
<#list initializer.registers as register>
    ${register.name} = ${register.hexValue};
</#list>
<#if model.useInterrupt>
    IFS0bits.AD1IF = 0;
    IEC0bits.AD1IE = 1;
</#if>
}
</#list>
